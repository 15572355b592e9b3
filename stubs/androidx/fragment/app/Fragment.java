/* Stand-in for androidx.fragment.app.Fragment (AAR-only library): a fragment whose view its
 * FragmentManager creates through onCreateView and attaches into the container, with the
 * lifecycle callbacks the host forwards. */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity host;
    FragmentManager manager;
    int containerId;
    View view;
    boolean created;
    boolean resumed;
    boolean added;
    private Bundle arguments;

    public Fragment() {
    }

    public void onAttach(Context context) {
    }

    /**
     * An override that skips super.onCreate goes unnoticed here; AndroidX throws
     * SuperNotCalledException for that, as it does for onAttach and onResume.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroyView() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Context getContext() {
        return host;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    /**
     * There is no state check here; AndroidX throws IllegalStateException when arguments are set
     * on an added fragment after its state is saved.
     */
    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Resources getResources() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final FragmentManager getParentFragmentManager() {
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return manager;
    }

    public View getView() {
        return view;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        host.startActivityFromFragment(this, intent, requestCode);
    }
}
