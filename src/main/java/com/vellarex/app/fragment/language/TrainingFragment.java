package com.vellarex.app.fragment.language;

import android.support.v4.app.Fragment;

/**
 * 训练: the language tab's third page (TabLanguageFragment creates it with no arguments).
 */
public class TrainingFragment extends Fragment {
}
