package tv.lanbefen.shakeweight.ui;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import standin.Backend;
import standin.Phone;

/** Runs the app from its start as a user does, through the start's phone, on a fresh backend. */
final class AppRun {

	static Phone firstStart() throws Exception {
		Backend.start();
		Backend.reset();
		Phone phone = new Phone();
		phone.start();
		return phone;
	}

	/** A new user: through the guide and the register screen, ending on home. */
	static Phone registered(String mail, String password) throws Exception {
		Phone phone = firstStart();
		phone.act("wait 1");
		phone.act("tap start_btn");
		phone.act("tap register_tv");
		phone.act("type mail_tv " + mail);
		phone.act("type password_tv " + password);
		phone.act("type confirm_password_tv " + password);
		phone.act("tap register_btn");
		return phone;
	}

	/** What the start prints while it does these actions ("show" prints the screen). */
	static String printed(Phone phone, String... actions) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			for (String action : actions) phone.act(action);
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	static String text(Phone phone, String id) {
		return ((android.widget.TextView) phone.view(id)).getText().toString();
	}
}
