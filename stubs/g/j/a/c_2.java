package g.j.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the base fragment of an unidentifiable base library, written from its callers:
 * inflates J(), then runs b(view), E(), G() and F(). Subclasses create the loading holder b0 in H().
 */
public abstract class c_2 extends Fragment {

    public g.j.a.h.a.c_2 b0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(J(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        b(view);
        E();
        G();
        F();
    }

    public abstract int J();

    /** Finds the views. */
    public void b(View view) {
    }

    /** Sets up the adapters. */
    public void E() {
    }

    /** Loads the data. */
    public void F() {
    }

    /** Binds the listeners. */
    public void G() {
    }

    /** Creates the loading holder b0. */
    public void H() {
    }

    /** Retry hook. */
    public void I() {
    }
}
