/*
 * Tests the chat screen and the conversation list against the backend. A seeker sends text and
 * photo messages to a company, and a chat with an unknown user id is refused. The company then
 * sees the conversation with its last message and unread count, and opens it from its own side.
 * Other tests check the empty conversation list, and check that MainActivity forwards notification
 * extras by starting the job detail or chat screen.
 */
package com.dradetro.monkeyjobs;

import static com.dradetro.monkeyjobs.SeekerJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradetro.monkeyjobs.activity.ChatActivity;
import com.dradetro.monkeyjobs.activity.JobDetailActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MessagesTest extends AppTest {

    /**
     * Builds a chat with otherUser. It then waits until some dialog has been shown and the newest
     * one is closed, which the tests take as the end of loading.
     */
    private static ChatActivity openChat(String otherUser) {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("id", otherUser)).setup().visible().get();
        waitUntil(() -> !ShadowDialog.getShownDialogs().isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        return chat;
    }

    /**
     * Waits until both the adapter count and the laid-out child count equal count, so rows can
     * then be read with getChildAt.
     */
    private static void waitForMessages(ChatActivity chat, int count) {
        ListView list = chat.findViewById(R.id.lvChatList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() == count);
    }

    /**
     * The send button must be enabled as soon as the field has text.
     */
    private static void send(ChatActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.etMessage)).setText(message);
        assertTrue(chat.findViewById(R.id.ivSend).isEnabled());
        chat.findViewById(R.id.ivSend).performClick();
    }

    @Test
    public void chatsWithTextAndImagesAndListsTheConversation() throws Exception {
        // The company's id is kept. The seeker's login then replaces it as current user, so the
        // chat runs as the seeker.
        String companyEmail = register("2", "Cora");
        String company = logIn(companyEmail, "2");
        String seeker = logIn(register("1", "Sean"), "1");

        ChatActivity chat = openChat(company);
        send(chat, "Hello there");
        waitForMessages(chat, 1);
        // The message field must be cleared after a successful send.
        assertEquals("", text(chat, R.id.etMessage));
        ListView list = chat.findViewById(R.id.lvChatList);
        assertEquals("Hello there", ((TextView) list.getChildAt(0).findViewById(R.id.tvSenderMessage)).getText().toString());

        chat.findViewById(R.id.ivAttachment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        takePhoto(chat);
        waitForMessages(chat, 2);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ivSenderMedia).getVisibility());
        send(chat, "Bye");
        waitForMessages(chat, 3);

        // "0" is expected to match no user.
        ChatActivity stranger = openChat("0");
        // The earlier chat's third row is built through its adapter, because its views may no
        // longer be laid out.
        assertEquals("Bye", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tvSenderMessage)).getText().toString());
        stranger.findViewById(R.id.ivAttachment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The unreadable pick must not produce a message before the text is sent.
        pickUnreadableImage(stranger);
        send(stranger, "Hi");
        // Each refused send must show a new error dialog. The second wait ignores the first
        // dialog, so an old one can't satisfy it.
        assertEquals("User not found", waitForDialogText(null));
        Dialog refused = ShadowDialog.getLatestDialog();
        send(stranger, "Hi");
        assertEquals("User not found", waitForDialogText(refused));

        // Switches to the company to see the conversation from the receiving side.
        logIn(companyEmail, "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_message, 0);
        waitUntil(() -> main.findViewById(R.id.lvMessageUser) != null && ((ListView) main.findViewById(R.id.lvMessageUser)).getChildCount() == 1);
        View row = ((ListView) main.findViewById(R.id.lvMessageUser)).getChildAt(0);
        assertEquals(main.getString(R.string.message), text(main, R.id.tvHeaderName));
        assertEquals("Sean", ((TextView) row.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("Bye", ((TextView) row.findViewById(R.id.tvComment)).getText().toString());
        // Three messages from the seeker, none of them read by the company yet.
        assertEquals("3", ((TextView) row.findViewById(R.id.tvUnReadMessage)).getText().toString());
        ListView conversations = main.findViewById(R.id.lvMessageUser);
        // Passing the row fires the list's item listener as a tap would.
        conversations.performItemClick(row, 0, 0);
        Intent open = waitForStarted(main);
        assertEquals(seeker, open.getStringExtra("id"));

        // Opened with the id from the intent, so the company sees the seeker's messages in the
        // receiver layout.
        ChatActivity other = openChat(open.getStringExtra("id"));
        waitForMessages(other, 3);
        View first = ((ListView) other.findViewById(R.id.lvChatList)).getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.llReceiver).getVisibility());
        assertEquals("Hello there", ((TextView) first.findViewById(R.id.tvReceiverMessage)).getText().toString());
        View picture = ((ListView) other.findViewById(R.id.lvChatList)).getChildAt(1);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.ivReceiverMedia).getVisibility());
    }

    @Test
    public void conversationListShowsNotFoundWhenEmpty() throws Exception {
        // A newly registered user has no conversations, so the list shows the not-found text.
        logIn(register("1", "Nia"), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_message, 0);
        waitUntil(() -> main.findViewById(R.id.tvNotFound) != null && main.findViewById(R.id.tvNotFound).isShown());
        assertEquals(main.getString(R.string.result_not_found), text(main, R.id.tvNotFound));
    }

    @Test
    public void notificationExtrasOpenTheJobOrTheChat() throws Exception {
        logIn(register("1", "Ned"), "1");
        // At setup, the jobDetail fragment extra makes MainActivity start the detail screen with
        // the id passed on.
        MainActivity job = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("fragment", "jobDetail").putExtra("id", "42")).setup().get();
        Intent detail = shadowOf(job).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("42", detail.getStringExtra("id"));
        MainActivity chat = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("fragment", "PersonalChat").putExtra("id", "7")).setup().get();
        Intent personal = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals("7", personal.getStringExtra("id"));
        // The chat intent carries the id only, not the routing extra.
        assertFalse(personal.hasExtra("fragment"));
    }
}
