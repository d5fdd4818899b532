package com.vellarex.app.fragment.language;

import android.support.v4.app.Fragment;

/**
 * 测试: the language tab's fourth page (TabLanguageFragment creates it with no arguments).
 */
public class TestingFragment extends Fragment {
}
