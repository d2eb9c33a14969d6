/*
 * On a fresh start onCreate builds the five fragments, adds them to main_content under the tags
 * "tab0" to "tab4" in one transaction and hides every one but index 0; after a recreation it looks
 * them up by those tags instead. Each view in TAB_IDS calls showTab with its own index, so TAB_IDS
 * and fragments must keep the same order.
 */
package com.pelnevan.camerascaner.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nil.sdk.ui.BaseAppCompatActivity;
import com.pelnevan.camerascaner.view.fragment.FileEncryptFragment;
import com.pelnevan.camerascaner.view.fragment.FileFragment;
import com.pelnevan.camerascaner.view.fragment.FindFragment;
import com.pelnevan.camerascaner.view.fragment.HomeFragment;
import com.pelnevan.camerascanner.R;

/**
 * The start screen: five tabs whose fragments all stay added, only one of them shown.
 */
public class MainActivity extends BaseAppCompatActivity {
    public static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_file, R.id.tab_encrypt, R.id.tab_decrypt, R.id.tab_find};
    /**
     * Sized from TAB_IDS so both arrays share indexes; one of the onCreate branches then fills it.
     */
    public Fragment[] fragments = new Fragment[TAB_IDS.length];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // This order fixes each tab's index: 0 home, 1 file, 2 encrypt in mode 1, 3 decrypt in
            // mode 2, 4 find.
            fragments = new Fragment[]{new HomeFragment(), new FileFragment(), encryptFragment(1), encryptFragment(2), new FindFragment()};
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                ft.add(R.id.main_content, fragments[i], "tab" + i);
                if (i > 0) ft.hide(fragments[i]);
            }
            ft.commit();
        } else {
            // The manager restores the fragments with their hidden state.
            for (int i = 0; i < fragments.length; i++) fragments[i] = fm.findFragmentByTag("tab" + i);
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            // tab is a final copy made each iteration, since the lambda cannot capture the
            // changing loop variable i.
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(tab));
        }
    }

    /**
     * 1 lists files to encrypt, 2 the encrypted ones to decrypt.
     */
    public static Fragment encryptFragment(int type) {
        Bundle args = new Bundle();
        // The mode travels as the "type" argument, which the fragment manager restores with the
        // fragment when the activity is recreated.
        args.putInt("type", type);
        Fragment fragment = new FileEncryptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the shown fragment and shows the chosen one; only those two get onHiddenChanged.
     */
    public void showTab(int tab) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == tab) ft.show(fragments[i]);
            else ft.hide(fragments[i]);
        }
        ft.commit();
    }
}
