/*
 * Adapts a support-library Fragment's lifecycle to an IMapFragmentDelegate. Each callback is
 * forwarded to the delegate, and any RemoteException is turned into a RuntimeRemoteException so
 * callers need not handle it. Methods that carry state build a fresh Bundle and pass it, with the
 * caller's bundle, through zzbz.zzb before the delegate call. They then hand the fresh bundle to
 * the delegate and pass it back through zzbz.zzb with the arguments reversed. onCreate also reads
 * a "MapOptions" entry from the fragment's arguments, and onCreateView lifts StrictMode thread
 * limits only while the delegate creates its view.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.MapLifecycleDelegate;
import com.google.android.gms.maps.internal.zzbz;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * A concrete implementation of MapLifecycleDelegate.
 */
@VisibleForTesting
final class zzau implements MapLifecycleDelegate {

    /**
     * Receives every forwarded call; set once at construction and never null.
     */
    private final IMapFragmentDelegate delegate;
    /**
     * Used only by onCreate, as the source of the arguments that may hold map options.
     */
    private final Fragment fragment;

    public zzau(Fragment fragment, IMapFragmentDelegate delegate) {
        // Both checks run at construction, so a null argument fails here rather than at the first
        // lifecycle call.
        this.delegate = Preconditions.checkNotNull(delegate);
        this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public final void getMapAsync(final OnMapReadyCallback callback) {
        try {
            // The delegate gets a zzat built from this instance and the caller's callback, not the
            // callback itself.
            this.delegate.getMapAsync(new zzat(this, callback));
        } catch (RemoteException remoteException) {
            // Rethrown wrapped because the interface methods declare no checked exceptions; every
            // method below repeats this pattern.
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            Bundle bundle = new Bundle();
            zzbz.zzb(savedInstanceState, bundle);
            Bundle arguments = this.fragment.getArguments();
            // Options are attached only when the arguments exist and contain the key; otherwise
            // the delegate gets the bundle without them.
            if (arguments != null && arguments.containsKey("MapOptions")) {
                zzbz.zzc(bundle, "MapOptions", arguments.getParcelable("MapOptions"));
            }
            this.delegate.onCreate(bundle);
            // Order matters here: this call runs after the delegate has received the bundle, with
            // the arguments reversed from the first call.
            zzbz.zzb(bundle, savedInstanceState);
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            Bundle bundle = new Bundle();
            zzbz.zzb(savedInstanceState, bundle);

            // Remember the current thread policy so it can be restored afterwards
            StrictMode.ThreadPolicy savedPolicy = StrictMode.getThreadPolicy();

            // Derive a policy from the current one that permits everything
            StrictMode.ThreadPolicy modifiedPolicy = new StrictMode.ThreadPolicy.Builder(savedPolicy).permitAll().build();

            // Apply the policy
            StrictMode.setThreadPolicy(modifiedPolicy);

            // Assigned only when the delegate returns normally; if onCreateView throws, the
            // finally block still restores the saved policy before the exception reaches the outer
            // catch.
            IObjectWrapper wrapper;
            try {
                // Call the inner method within a try block so we can ensure a policy reset
                wrapper = delegate.onCreateView(ObjectWrapper.wrap(inflater), ObjectWrapper.wrap(container), bundle);
            } finally {
                // Reset to saved policy
                StrictMode.setThreadPolicy(savedPolicy);
            }

            // Runs only after the policy has been restored, mirroring the first zzbz.zzb call with
            // its arguments reversed.
            zzbz.zzb(bundle, savedInstanceState);
            // The delegate returns the view wrapped; unwrapping and casting it yields the view
            // this fragment shows.
            return (View) ObjectWrapper.unwrap(wrapper);
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            this.delegate.onDestroy();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            this.delegate.onDestroyView();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onInflate(Activity activity, Bundle attrs, @Nullable Bundle savedInstanceState) {
        // Read before the try, so the options come from the inflation attributes rather than from
        // the fragment arguments that onCreate uses.
        GoogleMapOptions googleMapOptions = (GoogleMapOptions) attrs.getParcelable("MapOptions");
        try {
            Bundle bundle = new Bundle();
            zzbz.zzb(savedInstanceState, bundle);
            this.delegate.onInflate(ObjectWrapper.wrap(activity), googleMapOptions, bundle);
            zzbz.zzb(bundle, savedInstanceState);
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            this.delegate.onLowMemory();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onPause() {
        try {
            this.delegate.onPause();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onResume() {
        try {
            this.delegate.onResume();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        try {
            Bundle bundle = new Bundle();
            // Same sequence as onCreate: the outgoing state and a fresh bundle go through
            // zzbz.zzb, the delegate gets the fresh bundle, and the pair is passed back in reverse
            // order afterwards.
            zzbz.zzb(outState, bundle);
            this.delegate.onSaveInstanceState(bundle);
            zzbz.zzb(bundle, outState);
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onStart() {
        try {
            this.delegate.onStart();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onStop() {
        try {
            this.delegate.onStop();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    /**
     * Forwards entry into ambient mode, putting the state bundle through the same before-and-after
     * zzbz.zzb sequence as the lifecycle methods.
     */
    public final void zza(@Nullable Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            zzbz.zzb(bundle, bundle2);
            this.delegate.onEnterAmbient(bundle2);
            zzbz.zzb(bundle2, bundle);
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    /**
     * Counterpart of zza that forwards the exit from ambient mode; it takes no bundle, so there is
     * no state to pass.
     */
    public final void zzb() {
        try {
            this.delegate.onExitAmbient();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }
}
