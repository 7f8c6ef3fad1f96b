package com.quavolio.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fingerpush.android.FingerPushManager;
import com.fingerpush.android.dataset.PushList;
import com.google.firebase.messaging.RemoteMessage;
import com.igaworks.v2.core.AdBrixRm;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.ShopServer;

/** Issue 7: push messages (IntentService) and the message box (ActMessageList). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
  private static final String LINK = "https://m.shop.example/event/spring";

  private ShopServer server;

  /**
   * Each test starts its own server and resets both SDK classes, since the counts asserted below
   * (one notification, two stored messages, one AdBrix message) assume no messages are left from
   * an earlier test.
   */
  @Before
  public void setUp() throws Exception {
    server = ShopServer.start();
    FingerPushManager.reset();
    AdBrixRm.reset();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * A FingerPush message posts a notification on the app's channel whose tap opens ActMain with
   * the message's extras, ActMain loads its link, and the message is in the message box.
   */
  @Test
  public void fingerPushMessageNotifiesOpensMainAndReachesInbox() throws Exception {
    // The data key is "labelCode", but the open intent carries it under "label"; both names must
    // stay in step with the receiving code.
    receive(Map.of("msgTag", "M1", "title", "Spring sale", "message", "Up to 50% off",
        "mode", "DEFT", "labelCode", "L1", "weblink", LINK));

    NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    List<Notification> posted = shadowOf(manager).getAllNotifications();
    assertEquals(1, posted.size());
    Notification notification = posted.get(0);
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.channel_default),
        manager.getNotificationChannel(notification.getChannelId()).getName().toString());
    assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
    // The saved intent is the one behind the PendingIntent, so these extras are exactly what a tap
    // on the notification delivers.
    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(ActMain.class.getName(), open.getComponent().getClassName());
    assertEquals("M1", open.getStringExtra("msgTag"));
    assertEquals("DEFT", open.getStringExtra("mode"));
    assertEquals("L1", open.getStringExtra("label"));
    assertEquals(LINK, open.getStringExtra("weblink"));

    // Building ActMain from that intent acts as the tap; OPENED is read only after it, so it is
    // the launch path that must mark M1 opened.
    ActMain main = Robolectric.buildActivity(ActMain.class, open).setup().get();
    assertEquals(LINK, shadowOf(main.binding.webView).getLastLoadedUrl());
    assertEquals("Y", pushed("M1").getString(PushList.OPENED));

    receive(Map.of("msgTag", "M2", "title", "New arrivals", "message", "This week's books"));
    // The inbox lists newest first: M2 is at position 0 and M1 at 1. Only M2 shows iv_new, because
    // M1 was opened above.
    Activity inbox = Robolectric.buildActivity(ActMessageList.class).setup().get();
    RecyclerView list = laidOut(inbox);
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals("New arrivals", text(row(list, 0), R.id.tv_msg_title));
    assertEquals("Spring sale", text(row(list, 1), R.id.tv_msg_title));
    assertEquals("Up to 50% off", text(row(list, 1), R.id.tv_msg_content));
    assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_new).getVisibility());
    assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_new).getVisibility());
  }

  /**
   * Tapping a message marks it read in FingerPush and opens its link in ActMain, once; a message
   * with an image opens its link only from the image. The settings link opens ActNoti.
   */
  @Test
  public void tappingMessageMarksItReadAndOpensMainOnce() throws Exception {
    receive(Map.of("msgTag", "M1", "title", "Spring sale", "message", "Up to 50% off", "weblink", LINK));
    receive(Map.of("msgTag", "M2", "title", "Poster", "message", "See the poster",
        "imgUrl", server.url("image.shop.example/push/poster.png"), "weblink", LINK + "?poster"));
    Activity inbox = Robolectric.buildActivity(ActMessageList.class).setup().get();
    RecyclerView list = laidOut(inbox);
    // Row 1 is M1. One click must start exactly one activity; the null check that follows catches
    // a second start.
    row(list, 1).performClick();
    assertEquals("Y", pushed("M1").getString(PushList.OPENED));
    Intent open = shadowOf(inbox).getNextStartedActivity();
    // The started intent reaches ActMain through its data uri rather than a component, and carries
    // the link under getWebviewUrlKey.
    assertEquals(Uri.parse("shopapp://main"), open.getData());
    assertEquals(LINK, open.getStringExtra(AppConfig.getWebviewUrlKey()));
    assertNull(shadowOf(inbox).getNextStartedActivity());

    // Row 0 is M2, which has an image: a tap on the row starts nothing, and only a tap on the
    // image opens its link.
    row(list, 0).performClick();
    assertNull(shadowOf(inbox).getNextStartedActivity());
    row(list, 0).findViewById(R.id.iv_msg_img).performClick();
    assertEquals(LINK + "?poster", shadowOf(inbox).getNextStartedActivity().getStringExtra(AppConfig.getWebviewUrlKey()));
    assertNull(shadowOf(inbox).getNextStartedActivity());

    // ActMain is the activity the shopapp://main link names, and it loads the link
    ActMain main = Robolectric.buildActivity(ActMain.class, open.setClass(inbox, ActMain.class)).setup().get();
    assertEquals(LINK, shadowOf(main.binding.webView).getLastLoadedUrl());

    // On this screen cartListPriceText is the settings link, and its click starts ActNoti.
    inbox.findViewById(R.id.cartListPriceText).performClick();
    assertEquals(ActNoti.class.getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
  }

  /** Taps on messages already read, on the row or on its image, report nothing and leave the unread count. */
  @Test
  public void tappingReadMessagesLeavesTheUnreadCount() {
    receive(Map.of("msgTag", "M1", "title", "Spring sale", "message", "Up to 50% off", "weblink", LINK));
    receive(Map.of("msgTag", "M2", "title", "Poster", "message", "See the poster",
        "imgUrl", server.url("image.shop.example/push/poster.png"), "weblink", LINK + "?poster"));
    FingerPushManager push = FingerPushManager.getInstance(RuntimeEnvironment.getApplication());
    // Both messages are checked before the inbox opens, so getPushCount is 0 from the start. The
    // taps that follow, including a repeated tap on the same row, must not change it.
    push.checkPush("M1", "DEFT", "", null);
    push.checkPush("M2", "DEFT", "", null);
    Activity inbox = Robolectric.buildActivity(ActMessageList.class).setup().get();
    RecyclerView list = laidOut(inbox);
    assertEquals(0, AppConfig.getPushCount());
    row(list, 0).performClick();
    row(list, 0).findViewById(R.id.iv_msg_img).performClick();
    row(list, 1).performClick();
    row(list, 1).performClick();
    assertEquals(0, AppConfig.getPushCount());
  }

  /**
   * In edit mode a tap on a row opens nothing; a selected message deleted through the confirm
   * dialog leaves the list and stays hidden when the box is opened again, while FingerPush keeps it.
   */
  @Test
  public void deletedMessageStaysHidden() throws Exception {
    receive(Map.of("msgTag", "M1", "title", "Spring sale", "message", "Up to 50% off", "weblink", LINK));
    receive(Map.of("msgTag", "M2", "title", "New arrivals", "message", "This week's books"));
    Activity inbox = Robolectric.buildActivity(ActMessageList.class).setup().get();
    RecyclerView list = laidOut(inbox);
    // Entering delete mode needs a relayout so the rows rebind and show their checkboxes.
    inbox.findViewById(R.id.cartListTitleText).performClick(); // delete mode
    relayout(list);
    View spring = row(list, 1);
    assertEquals(View.VISIBLE, spring.findViewById(R.id.checkbox).getVisibility());
    // In delete mode a row click must start nothing; a message is selected only through its
    // checkbox.
    spring.performClick();
    assertNull(shadowOf(inbox).getNextStartedActivity());
    spring.findViewById(R.id.checkbox).performClick();
    inbox.findViewById(R.id.cartListCountText).performClick(); // done -> confirm
    Dialog confirm = ShadowDialog.getLatestDialog();
    // secondText is the dialog's confirming button, and the list shrinks only after it.
    confirm.findViewById(R.id.secondText).performClick();
    relayout(list);
    assertEquals(1, list.getAdapter().getItemCount());
    assertEquals("New arrivals", text(row(list, 0), R.id.tv_msg_title));
    assertEquals(View.VISIBLE, inbox.findViewById(R.id.cartListTopPanel).getVisibility());

    // A freshly built inbox still hides M1, so the deletion is kept by the app and not only in the
    // adapter, while FingerPush's list still holds both messages.
    ActivityController<ActMessageList> again = Robolectric.buildActivity(ActMessageList.class).setup();
    RecyclerView list2 = laidOut(again.get());
    assertEquals(1, list2.getAdapter().getItemCount());
    assertEquals("New arrivals", text(row(list2, 0), R.id.tv_msg_title));
    assertEquals(2, FingerPushManager.getStoredPushList().length());
  }

  /** An AdBrix message and a new token go to AdBrix, not to the inbox or the notifications. */
  @Test
  public void adbrixMessageAndTokenGoToAdbrix() {
    IntentService service = Robolectric.setupService(IntentService.class);
    // Data with the "abx:gf:fcm" key must be handed to AdBrixRm and must be neither stored nor
    // notified.
    service.onMessageReceived(new RemoteMessage(Map.of("abx:gf:fcm", "{\"deep_link_url\":\"" + LINK + "\"}")));
    assertEquals(1, AdBrixRm.getReceivedMessages().size());
    assertEquals(0, FingerPushManager.getStoredPushList().length());
    NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

    service.onNewToken("token-1");
    assertEquals("token-1", AdBrixRm.getRegistrationId());
  }

  // ---- helpers ----

  private static void receive(Map<String, String> data) {
    // Every message goes through a newly set-up IntentService.
    Robolectric.setupService(IntentService.class).onMessageReceived(new RemoteMessage(data));
  }

  /** The FingerPush stand-in's copy of one message. */
  private static JSONObject pushed(String msgTag) throws Exception {
    // Linear search by MSGTAG. A missing tag fails with an AssertionError that names it, not a
    // null.
    for (int i = 0; i < FingerPushManager.getStoredPushList().length(); i++) {
      JSONObject message = FingerPushManager.getStoredPushList().getJSONObject(i);
      if (msgTag.equals(message.getString(PushList.MSGTAG))) {
        return message;
      }
    }
    throw new AssertionError("no message " + msgTag);
  }

  private static RecyclerView laidOut(Activity inbox) {
    RecyclerView list = inbox.findViewById(R.id.cartListRecyclerView);
    relayout(list);
    return list;
  }

  /** Lays the list out now, so its rows (and pending partial binds) are there to read. */
  private static void relayout(RecyclerView list) {
    // Idling the looper first runs posted adapter updates. The exact 480x1600 size gives room for
    // the rows, because findViewHolderForAdapterPosition returns null for positions that are not
    // laid out.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 1600);
  }

  /**
   * Throws NullPointerException when the position has no laid-out view holder.
   */
  private static View row(RecyclerView list, int position) {
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }
}
