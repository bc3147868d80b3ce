package sa.bravono.balaag;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static sa.bravono.balaag.HomeTest.*;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import sa.bravono.balaag.models.Attachment;
import sa.bravono.balaag.models.Content;
import sa.bravono.balaag.ui.AudioContentItemDetailsActivity;
import sa.bravono.balaag.ui.BalaghAudioService;
import sa.bravono.balaag.ui.ContentItemDetailsActivity;
import sa.bravono.balaag.ui.DocContentItemActivity;
import sa.bravono.balaag.ui.HomeActivity;
import sa.bravono.balaag.ui.RegularVideoActivity;
import sa.bravono.balaag.widgets.AudioActivity;
import sa.bravono.balaag.widgets.AudioService;
import server.ContentServer;

/** Details jobs (J11, J12, J14, J15): rows of the home list opened against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	static String server;

	@BeforeClass
	public static void start() {
		server = ContentServer.start();
	}

	/** Starts the activity as the system does: from a parcelled copy of the intent. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent sent = Intent.CREATOR.createFromParcel(p);
		sent.setExtrasClassLoader(Content.class.getClassLoader());
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, sent).setup().get();
	}

	/** Taps home row {@code row}: its details screen. */
	static ContentItemDetailsActivity open(HomeActivity home, int row) throws Exception {
		rows(home).get(row).findViewById(R.id.container).performClick();
		return open(shadowOf(home).getNextStartedActivity());
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** Attachment rows of the screen, laid out. */
	static ViewGroup attachments(Activity details) {
		ViewGroup list = (ViewGroup) details.findViewById(R.id.attachmentRecycleView);
		layout(list, 2000);
		return list;
	}

	static void tap(Activity details, int row, int id) {
		attachments(details).getChildAt(row).findViewById(id).performClick();
		idle();
	}

	static Intent backResult(Activity details) {
		details.onBackPressed();
		assertTrue(details.isFinishing());
		return shadowOf(details).getResultIntent();
	}

	static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f.get(o);
				}
	}

	@Test
	public void j11DetailsScreensByTypeAndBackReturnsTheItem() throws Exception {
		HomeActivity home = launch(12);
		ContentItemDetailsActivity doc = open(home, 0); // books with 2 attachments and 2 authors
		assertTrue(doc instanceof DocContentItemActivity);
		assertEquals("Pillars of Islam", text(doc.findViewById(R.id.titleTV)));
		assertTrue(text(doc.findViewById(R.id.dateTV)).startsWith("Date: "));
		assertEquals("Ahmad Ali", text(doc.findViewById(R.id.auther)));
		assertEquals("The five pillars explained.", text(doc.findViewById(R.id.description)));
		assertEquals(2, attachments(doc).getChildCount());
		View row = attachments(doc).getChildAt(1);
		assertEquals("Pillars of Islam (Word)", text(row.findViewById(R.id.attachmentName)));
		assertEquals("Type: doc", text(row.findViewById(R.id.type)));
		assertEquals("Size: 800 KB", text(row.findViewById(R.id.size)));
		assertEquals(View.GONE, doc.findViewById(R.id.full_description).getVisibility());
		Intent back = backResult(doc);
		assertEquals("Pillars of Islam", ((Content) back.getParcelableExtra("item")).getTitle());
		assertFalse(back.getBooleanExtra("isDownloads", true));

		bindable(BalaghAudioService.class);
		assertTrue(open(home, 1) instanceof AudioContentItemDetailsActivity); // audios
		ContentItemDetailsActivity general = open(home, 2); // videos
		assertEquals(ContentItemDetailsActivity.class, general.getClass());
		assertEquals("Media Office", text(general.findViewById(R.id.auther)));

		ContentItemDetailsActivity card = open(home, 7); // no attachments, no authors: the HTML summary
		assertEquals(View.GONE, card.findViewById(R.id.auther).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.attachmentRecycleView).getVisibility());
		assertEquals(View.VISIBLE, card.findViewById(R.id.full_description).getVisibility());
		assertEquals("Eid Mubarak to you and your family.", text(card.findViewById(R.id.full_description)).trim());
	}

	@Test
	public void j12DownloadAndEachOpenAction() throws Exception {
		HomeActivity home = launch(12);
		ContentItemDetailsActivity doc = open(home, 0);
		tap(doc, 0, R.id.downloadbtn);
		DownloadManager dm = (DownloadManager) doc.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		DownloadManager.Request request = shadowOf(dm).getRequest(0);
		assertEquals(server + "/files/pillars.pdf", shadowOf(request).getUri().toString());
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Balagh_download_files/pillars.pdf"));

		tap(doc, 0, R.id.parent_lyt); // no local copy: the web viewer
		ViewGroup parent = (ViewGroup) doc.findViewById(R.id.parentLayout);
		WebView web = (WebView) parent.getChildAt(parent.getChildCount() - 1);
		assertEquals("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(server + "/files/pillars.pdf"),
				shadowOf(web).getLastLoadedUrl());
		doc.onBackPressed(); // closes the viewer only
		assertFalse(doc.isFinishing());
		assertNull(web.getParent());
		assertTrue(backResult(doc).getBooleanExtra("isDownloads", false));

		File copy = new File(Environment.getExternalStorageDirectory(), "Balagh_download_files/pillars.pdf");
		copy.getParentFile().mkdirs();
		assertTrue(copy.createNewFile());
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		viewer.activityInfo.packageName = "com.example.pdfviewer";
		viewer.activityInfo.name = "Viewer";
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(copy), "application/pdf");
		shadowOf(doc.getPackageManager()).addResolveInfoForIntent(view, viewer);
		doc = open(home, 0);
		tap(doc, 0, R.id.parent_lyt); // local copy: the viewer app
		Intent started = shadowOf(doc).getNextStartedActivity();
		assertEquals(Uri.fromFile(copy), started.getData());
		assertEquals("application/pdf", started.getType());

		ContentItemDetailsActivity video = open(home, 2);
		tap(video, 0, R.id.parent_lyt); // MP4
		started = shadowOf(video).getNextStartedActivity();
		assertEquals(server + "/files/pray.mp4", ((Attachment) started.getParcelableExtra("item")).getUrl());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server + "/files/pray.mp4"), new ShadowMediaPlayer.MediaInfo(10000, 0));
		ActivityController<RegularVideoActivity> player = Robolectric.buildActivity(RegularVideoActivity.class, started).setup();
		VideoView videoView = (VideoView) player.get().findViewById(R.id.videoView);
		assertEquals(server + "/files/pray.mp4", shadowOf(videoView).getVideoURIString());
		videoView.seekTo(3000); // watched for 3 s, then left and back: it goes on from there
		player.pause().stop().restart().resume();
		MediaPlayer prepared = new MediaPlayer();
		prepared.setDataSource(server + "/files/pray.mp4");
		prepared.prepare();
		shadowOf(videoView).getOnPreparedListener().onPrepared(prepared);
		idle();
		assertTrue(prepared.getCurrentPosition() >= 3000);
		tap(video, 1, R.id.parent_lyt); // YOUTUBE
		started = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://www.youtube.com/watch?v=stand-in", started.getDataString());

		ContentItemDetailsActivity app = open(home, 5); // links
		tap(app, 0, R.id.parent_lyt);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.quranreader",
				shadowOf(app).getNextStartedActivity().getDataString());
		tap(app, 1, R.id.parent_lyt);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(app.getString(R.string.unsupporedPhone), ShadowToast.getTextOfLatestToast());
	}

	/** A created service of that class, reached by bindService, with the two lessons' media known. */
	static <T extends Service> T bindable(Class<T> c) {
		for (String name : new String[] {"patience1", "patience2"})
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server + "/files/" + name + ".mp3"),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		T service = Robolectric.setupService(c);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, c), service.onBind(null));
		return service;
	}

	/** The audio details screen of the two lessons, connected to its service. */
	static AudioContentItemDetailsActivity audioScreen() throws Exception {
		AudioContentItemDetailsActivity audio = (AudioContentItemDetailsActivity) open(launch(12), 1);
		idle();
		return audio;
	}

	static boolean highlighted(Activity details, int row) {
		View v = attachments(details).getChildAt(row).findViewById(R.id.parent_lyt);
		return ((ColorDrawable) v.getBackground()).getColor() == details.getResources().getColor(R.color.colorPrimary);
	}

	static String playing(Service service) {
		idle();
		return shadowOf(service).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void j14AudioPlaysInDetailsAndMovesOn() throws Exception {
		BalaghAudioService service = bindable(BalaghAudioService.class);
		AudioContentItemDetailsActivity audio = audioScreen();
		MediaController controller = (MediaController) field(audio, "audioControl");
		assertFalse(controller.isShowing());
		tap(audio, 0, R.id.parent_lyt);
		assertTrue(highlighted(audio, 0));
		assertEquals("Lesson one", playing(service));
		assertTrue(controller.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // lesson one ends
		assertEquals("Lesson two", playing(service));
		assertTrue(service.isPlaying());
		assertTrue(highlighted(audio, 1));
		assertFalse(highlighted(audio, 0));
	}

	@Test
	public void j15PlaylistPlayerFromTheNotification() throws Exception {
		BalaghAudioService details = bindable(BalaghAudioService.class);
		AudioContentItemDetailsActivity audio = audioScreen();
		tap(audio, 1, R.id.parent_lyt);
		Intent content = shadowOf(shadowOf(details).getLastForegroundNotification().contentIntent).getSavedIntent();
		AudioService service = bindable(AudioService.class);
		AudioActivity player = open(content);
		InstrumentationRegistry.getInstrumentation().callActivityOnStop(audio); // the player covers it
		assertFalse(details.isPlaying());
		idle();
		player.findViewById(R.id.play_selected).performClick();
		assertEquals("Lesson two", playing(service)); // the one playing in details
		MediaController controller = (MediaController) field(player, "controller");
		View next = controller.findViewById(Resources.getSystem().getIdentifier("next", "id", "android"));
		View prev = controller.findViewById(Resources.getSystem().getIdentifier("prev", "id", "android"));
		next.performClick();
		assertEquals("Lesson one", playing(service)); // past the last
		prev.performClick();
		assertEquals("Lesson two", playing(service)); // before the first
		next.performClick();
		shadowOf(player).clickMenuItem(R.id.action_shuffle);
		assertEquals(true, field(service, "shuffle"));
		next.performClick();
		assertEquals("Lesson two", playing(service)); // the only other one
		shadowOf(player).clickMenuItem(R.id.action_exit);
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(field(player, "serviceConnection"))); // onUnbind stops the player
		assertEquals(AudioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(player.isFinishing());
		shadowOf(player).clickMenuItem(R.id.action_shuffle); // no service left to reach
		service.onUnbind(content); // as the system does once the last client has gone
		service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);

		ActivityController<AudioActivity> again = Robolectric.buildActivity(AudioActivity.class, content).setup();
		idle(); // the same started service, bound again
		again.get().findViewById(R.id.play_selected).performClick();
		idle();
		assertTrue(service.isPlaying());
		service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS); // another app takes the sound for good
		service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		ShadowMediaPlayer.addException(DataSource.toDataSource(server + "/files/patience2.mp3"), new IOException("unreachable"));
		again.get().findViewById(R.id.play_selected).performClick();
		assertFalse(service.isPlaying());
		again.pause().stop().destroy(); // back
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(field(again.get(), "serviceConnection")));
		service.onDestroy();
		assertSame(service, shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
	}
}
