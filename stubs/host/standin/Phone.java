// The start: plays the phone for the app under Robolectric. It launches the launcher activity with
// the backend stand-in, reads the user's actions from standard input, one a line, and after each
// one settles the app, creates what it started (activities, services) and prints the front screen.
// It also plays the other app that binds to ShareServerService (the action "client").
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.umeng.socialize.controller.UMSocialService;

import tv.lanbefen.blemodule.service.ShareServerService;
import tv.lanbefen.blemodule.type.CPDeviceState;
import tv.lanbefen.blemodule.type.CPShakingType;
import tv.lanbefen.widget.charts.MyLineView;
import tv.lanbefen.widget.fancychart.ChartData;
import tv.lanbefen.widget.fancychart.FancyChart;
import tv.lanbefen.widget.fancychart.Point;
import tv.lanbefen.widget.wheel.WheelView;
import tv.lanbefen.widget.wheel.adapters.WheelViewAdapter;

@RunWith(RobolectricTestRunner.class)
public class Phone {

	public static void main(String[] args) {
		System.setProperty("robolectric.bindRealServices", "true");
		Result result = JUnitCore.runClasses(Phone.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
	private Application app;
	private final AtomicInteger running = new AtomicInteger();
	private final ExecutorService background = Executors.newSingleThreadExecutor();

	@Test
	public void session() throws Exception {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			System.out.println("> " + line);
			try {
				act(line);
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			if (!line.equals("show")) show();
		}
	}

	/** Starts the backend stand-in and the app from its launcher activity, as the phone does. */
	public void start() throws Exception {
		Backend.start();
		ShadowAlarmManager.setAutoSchedule(true);
		// AsyncTasks run one after another on a background thread, as on the phone; settling waits for them
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			background.execute(() -> {
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
		app = RuntimeEnvironment.getApplication();
		launch();
		settle(false);
	}

	/** Tapping the app's icon: a closed app starts from its launcher activity, a running one comes to the front as it is. */
	private void launch() throws Exception {
		if (stack.isEmpty()) startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Does one user action, a line as the start reads it, then settles the app. */
	public void act(String line) throws Exception {
		act(line.split("\\s+", 3));
		settle(true);
	}

	private void act(String[] a) throws Exception {
		switch (a[0]) {
		case "show": show(); break;
		case "tap": {
			View v = view(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 0);
			// A tap on a disabled view ends the action with an error line here, whereas on Android
			// a tap on a disabled view does nothing and raises no error.
			if (!v.isEnabled()) throw new IllegalStateException(a[1] + " is disabled: it can't be tapped");
			v.performClick();
			break;
		}
		case "type": ((TextView) view(a[1])).setText(a.length > 2 ? a[2] : ""); break;
		case "pick": {
			AdapterView<?> list = (AdapterView<?>) view(a[1]);
			int row = Integer.parseInt(a[2]);
			View item = list.getAdapter().getView(row, null, list);
			list.performItemClick(item, row, list.getAdapter().getItemId(row));
			break;
		}
		case "touch": case "drag": gesture(a); break;
		case "menu": shadowOf(top()).clickMenuItem(id(a[1])); break;
		case "up": shadowOf(top()).clickMenuItem(android.R.id.home); break;
		case "back": back(); break;
		case "recreate": stack.get(stack.size() - 1).recreate(); break; // as after a setting change or a restored process
		case "launch": launch(); break;
		case "notification": {
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// Sending the content intent is all a tap does here. Android's system UI also removes
			// a notification flagged FLAG_AUTO_CANCEL when its content is tapped; here the
			// notification stays and every later show still lists it.
			shadowOf(nm).getAllNotifications().get(a.length > 1 ? Integer.parseInt(a[1]) : 0).contentIntent.send();
			break;
		}
		case "client": bindClient(); break;
		case "wait":
			for (int s = Integer.parseInt(a[1]); s > 0; s--) {
				Thread.sleep(1000); // the wall clock (System.currentTimeMillis) and java.util.Timer move too
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				settle(true);
				fireDueAlarms();
			}
			break;
		case "device":
			if (a[1].equals("advertise")) ShakeDevice.advertise();
			else if (a[1].equals("shake")) ShakeDevice.shake(Integer.parseInt(a[2]));
			else if (a[1].equals("drop")) ShakeDevice.drop();
			else if (a[1].equals("fail")) ShakeDevice.failNextDiscovery();
			else if (a[1].equals("nameless")) ShakeDevice.advertiseNameless();
			break;
		default: System.out.println("! actions: show, tap ID [N], type ID TEXT, pick ID ROW, touch ID FX,FY, "
				+ "drag ID [DX,]DY, menu ID, up, back, recreate, launch, notification [N], wait N, device advertise|shake N|drop|fail|nameless, client");
		}
	}

	private final List<String> received = Collections.synchronizedList(new ArrayList<>());

	/** The other app: binds to ShareServerService and hands in a client that keeps what it is sent. */
	private void bindClient() {
		app.bindService(new Intent(app, ShareServerService.class), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				((ShareServerService.ShareBinder) binder).setClientService(new ShareServerService.ClientService() {
					@Override
					public void onStateChanged(int state) {
						String named = "state " + state;
						for (CPDeviceState s : CPDeviceState.values()) if (s.getValue() == state) named = s.name();
						received.add(named);
					}

					@Override
					public void onRidingDataChanged(int ridingType, String data) {
						received.add("riding " + ridingType + " " + data);
					}

					@Override
					public void onJumpingDataChanged(int times) {
						received.add("jumping " + times);
					}

					@Override
					public void onRunningDataChanged(int runningType, String data) {
						received.add("running " + runningType + " " + data);
					}

					@Override
					public void onShakingDataChanged(int shakingType, String data) {
						String named = String.valueOf(shakingType);
						for (CPShakingType t : CPShakingType.values()) if (t.getValue() == shakingType) named = t.name();
						received.add("shaking " + named + " " + data);
					}
				});
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
	}

	/** Wall-clock alarms (RTC) whose time has come reach their receivers; Robolectric's own
	 *  scheduling counts every alarm on the elapsed-time clock. */
	private void fireDueAlarms() throws Exception {
		ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (alarm.type <= android.app.AlarmManager.RTC && alarm.triggerAtTime <= System.currentTimeMillis()) {
				alarms.fireAlarm(alarm);
				settle(true);
			}
		}
	}

	/** touch ID FX,FY taps the view at that fraction of its size; drag ID [DX,]DY drags it that many pixels. */
	private void gesture(String[] a) {
		View v = view(a[1]);
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f, dx = 0, dy = 0;
		if (a[0].equals("touch")) {
			String[] f = a[2].split(",");
			x = v.getWidth() * Float.parseFloat(f[0]);
			y = v.getHeight() * Float.parseFloat(f[1]);
		} else {
			String[] d = a[2].split(",");
			dx = d.length > 1 ? Float.parseFloat(d[0]) : 0;
			dy = Float.parseFloat(d[d.length - 1]);
		}
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** Back goes to the front window: down, then up to whatever is in front by then (a dialog the down opened). */
	private void back() {
		android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			return;
		}
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
			KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing() && windows().contains(dialog.getWindow().getDecorView())) dialog.dispatchKeyEvent(key);
			else top().dispatchKeyEvent(key);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private int id(String name) {
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		if (id == 0) id = app.getResources().getIdentifier(name.replace("android:", ""), "id", "android");
		if (id == 0) throw new IllegalArgumentException("no id " + name);
		return id;
	}

	/** The shown view with that id, looked up from the front window back. */
	public View view(String name) {
		return view(name, 0);
	}

	/** The n-th shown view (from 0) with that id, looked up from the front window back. */
	public View view(String name, int n) {
		List<View> found = new ArrayList<>();
		List<View> windows = windows();
		for (int i = windows.size() - 1; i >= 0; i--) find(windows.get(i), id(name), found);
		if (found.size() <= n) throw new IllegalArgumentException("no shown view " + name + (n > 0 ? " " + n : ""));
		return found.get(n);
	}

	private static void find(View v, int id, List<View> found) {
		if (!v.isShown()) return;
		if (v.getId() == id) found.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, found);
	}

	/** The shown windows in front: the top activity's, then its dialogs and popups. */
	private List<View> windows() {
		List<View> windows = new ArrayList<>();
		Activity front = stack.isEmpty() ? null : top();
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			Context owner = root.getContext();
			while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
			for (ActivityController<? extends Activity> c : stack) {
				if (root == c.get().getWindow().getDecorView()) owner = c.get();
			}
			if (root.isShown() && (owner == front || !(owner instanceof Activity))) windows.add(root);
		}
		return windows;
	}

	public Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	private void startActivity(Intent intent) throws Exception {
		if (!stack.isEmpty() && !top().isFinishing() && !top().isDestroyed()) {
			// The old top is paused and stopped before the new activity is even built. Android
			// runs a different order: old onPause, then new onCreate, onStart and onResume, and
			// only then old onStop.
			stack.get(stack.size() - 1).pause().stop();
		}
		// FLAG_ACTIVITY_CLEAR_TASK empties the stack here on its own. Android honours it only
		// together with FLAG_ACTIVITY_NEW_TASK.
		while ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !stack.isEmpty()) {
			ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
			if (!c.get().isDestroyed()) c.destroy();
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		int mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
		// Of the launch modes only singleTask is read, and of the other flags none. Unlike
		// Android, an intent carrying FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP, or one
		// for a singleTop activity already on top, still pushes a new instance above the rest.
		for (int i = 0; i < stack.size() && mode == ActivityInfo.LAUNCH_SINGLE_TASK; i++) {
			if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) {
				while (stack.size() > i + 1) stack.remove(stack.size() - 1).destroy();
				stack.get(i).newIntent(intent).restart().resume();
				return;
			}
		}
		stack.add(Robolectric.buildActivity(cls, intent).setup());
	}

	/** Runs what is due now, lets background work finish and follows what the app started. */
	private void settle(boolean momentPasses) throws Exception {
		ShadowApplication shadowApp = shadowOf(app);
		int quiet = 0;
		for (int round = 0; round < 400 && quiet < 5; round++) {
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			boolean busy = !looper.isIdle();
			// work the app posted a moment ahead (up to 200 ms) runs as the moment passes
			Duration next = looper.getNextScheduledTaskTime().minusMillis(SystemClock.uptimeMillis());
			if (momentPasses && !busy && !next.isNegative() && next.toMillis() <= 200 && looper.getNextScheduledTaskTime().toMillis() > 0) {
				looper.idleFor(next);
				busy = true;
			}
			looper.idle();
			for (View root : windows()) busy |= scroll(root);
			busy |= running.get() > 0;
			Intent intent;
			while ((intent = shadowApp.getNextStartedActivity()) != null) {
				busy = true;
				if (intent.getComponent() != null
						&& intent.getComponent().getPackageName().equals(app.getPackageName())) {
					startActivity(intent);
				} else {
					System.out.println("(the app asked the phone for: " + intent + (intent.getData() != null ? " " + intent.getDataString() : "") + ")");
				}
			}
			while ((intent = shadowApp.getNextStartedService()) != null) {
				busy = true;
				startService(intent);
			}
			for (int i = stack.size() - 1; i >= 0 && momentPasses; i--) {
				if (stack.get(i).get().isFinishing()) {
					busy = true;
					boolean wasTop = i == stack.size() - 1;
					ActivityController<? extends Activity> c = stack.remove(i);
					if (wasTop) c.pause();
					c.stop().destroy();
					// A finishing top activity is stopped and destroyed before the one below it
					// restarts and resumes. On Android the one below resumes first, and the
					// finishing one gets onStop and onDestroy only afterwards.
					if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
				}
			}
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(busy ? 5 : 25);
		}
	}

	/** Moves running scroll animations on, as the phone's draw pass does; true while one moves. */
	private boolean scroll(View v) {
		int x = v.getScrollX(), y = v.getScrollY();
		v.computeScroll();
		boolean moved = x != v.getScrollX() || y != v.getScrollY();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) moved |= scroll(((ViewGroup) v).getChildAt(i));
		return moved;
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) throws ReflectiveOperationException {
		if (intent.getComponent() == null || isBind(intent)) return;
		Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
		ServiceController<? extends Service> c = services.get(cls);
		if (c == null) {
			c = Robolectric.buildService(cls, intent).create();
			services.put(cls, c);
		}
		// The start id passed to onStartCommand is the number of distinct service classes created
		// so far. Android instead numbers each start request of a service, counting up from 1, so
		// repeated starts of one service here can repeat an id.
		c.withIntent(intent).startCommand(0, services.size());
	}

	private final Set<ServiceConnection> binds = new HashSet<>();

	/** Robolectric lists a bindService intent with the started ones; the binding (made by its RealBoundServices,
	 *  -Drobolectric.bindRealServices) is no start, so it gets no instance or onStartCommand of the phone's. */
	private boolean isBind(Intent intent) throws ReflectiveOperationException {
		Field real = ShadowInstrumentation.class.getDeclaredField("realBoundServices");
		real.setAccessible(true);
		Object services = real.get(Shadow.extract(ShadowInstrumentation.getInstrumentation()));
		Field byConnection = services.getClass().getDeclaredField("recordsByConnection");
		byConnection.setAccessible(true);
		for (Map.Entry<?, ?> e : ((Map<?, ?>) byConnection.get(services)).entrySet()) {
			Field component = e.getValue().getClass().getDeclaredField("component");
			component.setAccessible(true);
			if (intent.getComponent().equals(component.get(e.getValue())) && binds.add((ServiceConnection) e.getKey())) return true;
		}
		return false;
	}

	private String lastToast;

	public void show() {
		if (stack.isEmpty()) System.out.println("== (the app is closed)");
		else screen(top());
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + toast);
		lastToast = toast;
		String post = UMSocialService.lastPost;
		if (post != null && !post.equals(lastPost)) System.out.println("shared: " + post);
		lastPost = post;
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ " - " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		synchronized (received) {
			if (!received.isEmpty()) System.out.println("the other app received: " + String.join(", ", received));
			received.clear();
		}
	}

	private String lastPost;

	private void screen(Activity activity) {
		CharSequence title = activity.getActionBar() != null && activity.getActionBar().isShowing()
				? activity.getActionBar().getTitle() : null;
		System.out.println("== " + activity.getClass().getSimpleName() + (title != null ? " [" + title + "]" : ""));
		Menu menu = shadowOf(activity).getOptionsMenu();
		if (menu != null && menu.size() > 0) {
			StringBuilder items = new StringBuilder("menu:");
			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				if (item.isVisible()) items.append(' ').append(name(item.getItemId())).append(" \"").append(item.getTitle()).append('"');
			}
			System.out.println(items);
		}
		for (View root : windows()) {
			if (root != activity.getWindow().getDecorView()) System.out.println("-- dialog or popup:");
			print(root, "  ");
		}
	}

	private void print(View v, String indent) {
		if (!v.isShown()) return;
		String line = null;
		boolean ownId = v.getId() != View.NO_ID && (v.getId() >>> 24 == 0x7f || v instanceof Button && v.getId() >>> 24 == 0x01);
		String chart = chart(v);
		if (v instanceof TextView && ((TextView) v).getText().length() > 0 || ownId || chart != null) {
			line = (ownId ? name(v.getId()) : "-") + " " + v.getClass().getSimpleName();
			if (v instanceof TextView) line += " \"" + ((TextView) v).getText().toString().replace("\n", "\\n") + "\"";
			if (v instanceof CompoundButton) line += ((CompoundButton) v).isChecked() ? " [checked]" : " [unchecked]";
			if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate()) line += " [" + ((ProgressBar) v).getProgress() + "/" + ((ProgressBar) v).getMax() + "]";
			if (v instanceof AdapterView) line += " [" + ((AdapterView<?>) v).getCount() + " rows]";
			if (v instanceof WheelView) line += " [" + wheelItem((WheelView) v) + "]";
			if (chart != null) line += " [" + chart + "]";
			if (!v.isEnabled()) line += " [disabled]";
			System.out.println(indent + line);
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView && v.getId() <= 0)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), line != null ? indent + "  " : indent);
		}
	}

	/** A chart's values as it draws them; null for other views and for a pie drawn over by a later one. */
	private static String chart(View v) {
		List<String> values = new ArrayList<>();
		if (v instanceof GraphicalView) {
			ViewGroup parent = (ViewGroup) v.getParent();
			for (int i = parent.indexOfChild(v) + 1; i < parent.getChildCount(); i++) {
				if (parent.getChildAt(i) instanceof GraphicalView) return null;
			}
			CategorySeries pie = ReflectionHelpers.getField(v, "dataset");
			for (int i = 0; i < pie.getItemCount(); i++) values.add(new java.text.DecimalFormat("0.##").format(pie.getValue(i)));
			return "pie " + String.join(" / ", values);
		}
		if (v instanceof MyLineView) {
			List<String> labels = ReflectionHelpers.getField(v, "bottomTextList");
			List<Integer> counts = ReflectionHelpers.getField(v, "dataListBlue");
			List<Integer> calories = ReflectionHelpers.getField(v, "dataListWhite");
			for (int i = 0; labels != null && i < labels.size(); i++) {
				values.add(labels.get(i) + ": " + (counts != null && i < counts.size() ? counts.get(i) : "-")
						+ "/" + (calories != null && i < calories.size() ? calories.get(i) : "-"));
			}
			return "count/calories " + String.join(", ", values);
		}
		if (v instanceof FancyChart) {
			for (ChartData line : ReflectionHelpers.<List<ChartData>>getField(v, "datas")) {
				for (Point p : ReflectionHelpers.<List<Point>>getField(line, "points")) values.add(String.valueOf(p.y));
			}
			return "points " + String.join(" ", values);
		}
		return null;
	}

	/** The text of the wheel's current item, as the wheel draws it. */
	private static String wheelItem(WheelView wheel) {
		try {
			Field field = WheelView.class.getDeclaredField("viewAdapter");
			field.setAccessible(true);
			View item = ((WheelViewAdapter) field.get(wheel)).getItem(wheel.getCurrentItem(), null, new android.widget.LinearLayout(wheel.getContext()));
			List<String> texts = new ArrayList<>();
			texts(item, texts);
			return String.join("", texts);
		} catch (ReflectiveOperationException | RuntimeException e) {
			return "item " + wheel.getCurrentItem();
		}
	}

	private static void texts(View v, List<String> texts) {
		if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), texts);
	}

	private String name(int id) {
		try {
			return (id >>> 24 == 0x01 ? "android:" : "") + app.getResources().getResourceEntryName(id);
		} catch (Exception e) {
			return "#" + id;
		}
	}
}
