package com.mellario.yzykj.login;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mellario.yzykj.Host;
import com.mellario.yzykj.R;
import com.mellario.yzykj.ui.activity.LogIngActivity;

import java.util.function.Consumer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** The login tests' steps: the login screen, the server's answers. */
final class Steps {
    private Steps() {
    }

    /** Opens the login screen, types user and password, sets the box and presses the button. */
    static LogIngActivity logIn(String user, String password, boolean remember) {
        Host.server();
        LogIngActivity login = Host.launch(LogIngActivity.class);
        ((EditText) login.findViewById(R.id.loging_username_view)).setText(user);
        ((EditText) login.findViewById(R.id.loging_password_view)).setText(password);
        ((CheckBox) login.findViewById(R.id.longin_jz_pass)).setChecked(remember);
        login.findViewById(R.id.login_but_ok).performClick();
        return login;
    }

    /** Idles until a shown dialog's texts include text; returns the dialog. */
    static Dialog dialogWith(String text, long ms) {
        assertTrue("no dialog with \"" + text + "\"; latest: " + shownTexts(), Host.idleUntil(ms,
                () -> shownTexts().contains(text)));
        return Host.latestDialog();
    }

    private static String shownTexts() {
        Dialog d = Host.latestDialog();
        return d == null || !d.isShowing() ? "" : Host.texts(d.getWindow().getDecorView()).toString();
    }

    /** Makes a call of ServiceImp and waits for the server's answer. */
    @SuppressWarnings("unchecked")
    static <T> T answer(Consumer<Callback<T>> call) {
        Host.server();
        Object[] out = new Object[1];
        call.accept(new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                out[0] = t;
            }

            @Override
            public void failure(RetrofitError error) {
                out[0] = error;
            }
        });
        assertTrue("no answer", Host.idleUntil(10000, () -> out[0] != null));
        if (out[0] instanceof RetrofitError) {
            throw new AssertionError("call failed", (RetrofitError) out[0]);
        }
        return (T) out[0];
    }
}
