package com.fensazo.watermarks;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;

import org.junit.rules.ExternalResource;

import java.time.Clock;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** Test support: runs the stand-in server, waits for answers delivered on the main looper, records what a BaseCallback got. */
public final class ServerCalls {
    private ServerCalls() {
    }

    public static <T> T await(Supplier<T> value) {
        // the suppliers may take what they answer (getNextStartedActivity), so each answer is asked for once
        Clock wall = Clock.systemUTC();
        long end = wall.millis() + 10_000;
        T answer = value.get();
        while (answer == null && wall.millis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            answer = value.get();
        }
        if (answer == null) {
            fail("no answer within 10 s");
        }
        return answer;
    }

    /** A fresh device, registered with the server, so that each test has its own state. */
    public static String newRegisteredDevice() {
        String device = UUID.randomUUID().toString();
        DeviceUtils.putSpDeviceId(device);
        Recorder<ResultBean> registered = new Recorder<ResultBean>() {
        };
        HttpUtils.getInstance().postRegister(registered);
        assertTrue(registered.success().isIssucc());
        return device;
    }

    /** Use as a @Rule: the stand-in server runs through each test, which starts on a fresh registered device. */
    public static final class Server extends ExternalResource {
        @Override
        protected void before() throws Exception {
            StubServer.start();
            newRegisteredDevice();
        }

        @Override
        protected void after() {
            StubServer.stop();
        }
    }

    /** Use as an anonymous subclass (new Recorder<Bean>() {}) so the SDK sees the bean type. */
    public abstract static class Recorder<T> extends BaseCallback<T> {
        private final AtomicReference<Object> outcome = new AtomicReference<>();

        @Override
        public void onRequestBefore() {
        }

        @Override
        public void onFailure(Request request, Exception e) {
            outcome.set(new Failure(e));
        }

        @Override
        public void onSuccess(Response response, T t) {
            outcome.set(t);
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            outcome.set(new Failure(e));
        }

        @SuppressWarnings("unchecked")
        public T success() {
            Object value = await(outcome::get);
            if (value instanceof Failure) {
                throw new AssertionError("call failed", ((Failure) value).exception);
            }
            return (T) value;
        }

        public Exception failure() {
            Object value = await(outcome::get);
            if (!(value instanceof Failure)) {
                fail("call succeeded: " + value);
            }
            return ((Failure) value).exception;
        }
    }

    private static final class Failure {
        final Exception exception;

        Failure(Exception exception) {
            this.exception = exception;
        }
    }
}
