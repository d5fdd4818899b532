/*
 * Opens the dictionary from a student's more tab, moves its pager to the second page and checks
 * the English page's example tip and idiom list. It then searches one word from the English page
 * and a second from the results page. The first is typed capitalised and comes back lowercased
 * with its phonetics, meaning and two example sentences. The second, a word the server holds no
 * entry for, leaves the loading-state label on the no-content text.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.more.DictionaryENFragment;
import com.vellarex.app.fragment.more.DictionarySearchENFragment;
import com.vellarex.app.fragment.more.MoreFragment;
import com.vellarex.app.fragment.more.TabDictionaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The English dictionary: "apple" shows its phonetics, meaning and example sentences; a word the
 * dictionary doesn't hold shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class KtMoreEnglishTest {

    @Test
    public void wordIsFoundAndAnUnknownOneShowsNothingFound() throws Exception {
        KTMainActivity home = KtMoreApp.login("student01", R.id.segment_student).get();
        MoreFragment more = KtMoreApp.more(home);
        more.getView().findViewById(R.id.btn_dictionary).performClick();
        TabDictionaryFragment dictionary = KtMoreApp.pushed(home, TabDictionaryFragment.class);
        ((ViewPager) dictionary.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        KtMoreApp.settle();
        // Once the pager shows page 1, the English page is the dictionary's second child fragment.
        DictionaryENFragment english = (DictionaryENFragment) dictionary.getChildFragmentManager().getFragments().get(1);
        assertEquals("你最近怎么样？", ((TextView) english.getView().findViewById(R.id.tv_english_tip_eg)).getText().toString());
        assertEquals(3, ((ListView) english.getView().findViewById(R.id.listview_idiom)).getAdapter().getCount());

        EditText box = english.getView().findViewById(R.id.input_search_en);
        box.setText("Apple");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        KtMoreApp.settle();
        DictionarySearchENFragment search = (DictionarySearchENFragment) english.getChildFragmentManager()
                .findFragmentByTag(DictionarySearchENFragment.class.getName());
        assertEquals("apple", ((TextView) search.getView().findViewById(R.id.tv_word)).getText().toString());
        assertEquals(KTApp.getAppStr(R.string.txt_dictionary_en_phonogram_us, "ˈæpl"),
                ((TextView) search.getView().findViewById(R.id.tv_phonogram_us)).getText().toString());
        assertEquals("n. 苹果；苹果树", ((TextView) search.getView().findViewById(R.id.tv_acceptation)).getText().toString());
        // tv_word lives in a header of the sentence list, so the list is reached by walking up its
        // parents.
        ListView sentences = listOf(search.getView().findViewById(R.id.tv_word));
        // The adapter count includes header and footer views; subtracting both leaves only the
        // sentences, expected to be 2.
        assertEquals(2, sentences.getAdapter().getCount() - sentences.getHeaderViewsCount() - sentences.getFooterViewsCount());

        // The second search goes through the results page's own box rather than the English
        // page's.
        EditText searchBox = search.getView().findViewById(R.id.input_search);
        searchBox.setText("zebra");
        searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        KtMoreApp.settle();
        // The no-content text comes from the widget library's R class, not the app's.
        assertEquals(search.getString(com.evneza.ketang.R.string.widget_no_content),
                ((TextView) search.getView().findViewById(R.id.tv_loading_state)).getText().toString());
    }

    /** The list a header view sits in. */
    private static ListView listOf(View view) {
        // Walks up the parents until it reaches a ListView.
        while (!(view instanceof ListView)) {
            view = (View) view.getParent();
        }
        return (ListView) view;
    }
}
