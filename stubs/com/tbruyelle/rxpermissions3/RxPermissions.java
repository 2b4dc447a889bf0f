// Stand-in for com.github.tbruyelle:rxpermissions (RxPermissions 3), which is not served: only the
// members the app calls (the FragmentActivity and Fragment constructors, request). It asks through a
// headless fragment's requestPermissions and emits true only when every permission is granted.
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private interface Host {
        Context context();

        FragmentManager manager();
    }

    private final Host host;

    public RxPermissions(@NonNull final FragmentActivity activity) {
        host = new Host() {
            public Context context() { return activity; }

            public FragmentManager manager() { return activity.getSupportFragmentManager(); }
        };
    }

    public RxPermissions(@NonNull final Fragment fragment) {
        host = new Host() {
            public Context context() { return fragment.requireContext(); }

            public FragmentManager manager() { return fragment.getChildFragmentManager(); }
        };
    }

    /** Emits one value: true when all the permissions are (or become) granted, else false. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            boolean granted = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(host.context(), permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            // Each request adds a new fragment under the same tag, so two pending requests give
            // two fragments; the library instead finds one fragment by this tag and reuses it for
            // every request.
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.emitter = emitter;
            host.manager().beginTransaction().add(fragment, TAG).commitNow();
        });
    }

    /** Headless fragment that asks once and removes itself when the answer comes. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        String[] permissions;
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || emitter == null) {
                // Recreated without a pending request: nothing to ask.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            super.onRequestPermissionsResult(requestCode, names, results);
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            boolean granted = results.length > 0;
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            emitter.onNext(granted);
            emitter.onComplete();
            emitter = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
