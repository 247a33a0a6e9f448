package sparrow.com.sparrows.fragments;

import android.support.v4.app.Fragment;

/**
 * Base of the verification step pages; each page inflates and binds its own views.
 */
public class BaseFragment extends Fragment {
}
