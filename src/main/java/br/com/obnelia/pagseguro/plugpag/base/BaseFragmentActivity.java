package br.com.obnelia.pagseguro.plugpag.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the library's screens: sets the layout, lets the screen find its views in
 * initComponents, then applies its title.
 */
public abstract class BaseFragmentActivity extends Activity {

    /**
     * initComponents runs after setContentView, so any view it looks up from the layout already
     * exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        initComponents();
        // A title resource of 0 means the screen has no title of its own, so the current title is
        // left unchanged.
        if (getBaseTitle() != 0) {
            setTitle(getBaseTitle());
        }
    }

    protected abstract int getContainerLayoutResource();

    protected abstract int getBaseTitle();

    protected abstract int getLayoutResource();

    protected abstract int getToolBarResource();

    protected abstract void initComponents();
}
