// Stand-in for the maker's SDK base fragment (not served): the app calls none of its own members.
package com.nil.sdk.ui;

import android.support.v4.app.Fragment;

public class BaseFragmentV4 extends Fragment {
}
