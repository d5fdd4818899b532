/*
 * Drives the Chinese dictionary as a student: it checks the knowledge grid and its first entry's
 * detail, then opens the search page and looks up characters by pinyin and then by radical. Each
 * lookup uses the same helpers in order: pickSearchType sets the mode from its popup menu, find
 * submits the query and returns the pick-word page, characters joins the grid's labels, and open
 * taps a cell and returns the character detail. The search page has to be open before these
 * helpers run, and a mode is picked before each find.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.more.DictionaryCNDetailDialogFragment;
import com.vellarex.app.fragment.more.DictionaryCNFragment;
import com.vellarex.app.fragment.more.DictionaryCNHanZiDetailFragment;
import com.vellarex.app.fragment.more.DictionaryCNPickWordFragment;
import com.vellarex.app.fragment.more.DictionarySearchCNFragment;
import com.vellarex.app.fragment.more.MoreFragment;
import com.vellarex.app.fragment.more.TabDictionaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Chinese dictionary from the more tab: characters read "ma" (any tone), then those under the radical
 * "氵", each list opening a character's detail with its readings from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class KtMoreDictionaryTest {

    @Test
    public void searchByPinyinAndByRadicalOpensTheCharacter() throws Exception {
        KTMainActivity home = KtMoreApp.login("student01", R.id.segment_student).get();
        MoreFragment more = KtMoreApp.more(home);
        more.getView().findViewById(R.id.btn_dictionary).performClick();
        TabDictionaryFragment dictionary = KtMoreApp.pushed(home, TabDictionaryFragment.class);
        // The dictionary tab's first child fragment is the Chinese page; the English test reads
        // the second one at index 1.
        DictionaryCNFragment chinese = (DictionaryCNFragment) dictionary.getChildFragmentManager().getFragments().get(0);
        GridView knowledge = chinese.getView().findViewById(R.id.gridView_knowledge);
        assertEquals(3, knowledge.getAdapter().getCount());
        // The row is built straight from the adapter, so the click reaches only a listener set on
        // the row itself, not the grid's item click.
        knowledge.getAdapter().getView(0, null, knowledge).performClick();
        KtMoreApp.settle();
        // Dialogs opened by the Chinese page are tagged with the class's full name, while pages
        // pushed on the home's stack use the simple name.
        View entry = ((DictionaryCNDetailDialogFragment) chinese.getChildFragmentManager()
                .findFragmentByTag(DictionaryCNDetailDialogFragment.class.getName())).getView();
        assertEquals("汉语拼音方案", ((TextView) entry.findViewById(R.id.tv_res_title)).getText().toString());
        assertEquals("语文知识", ((TextView) entry.findViewById(R.id.tv_actbar_title)).getText().toString());
        entry.findViewById(R.id.tv_actbar_left_menu).performClick();
        KtMoreApp.settle();
        // Tapping the search input opens the search page as a child of the Chinese page, found
        // again by its full class name.
        chinese.getView().findViewById(R.id.input_search).performClick();
        KtMoreApp.idle();
        DictionarySearchCNFragment search = (DictionarySearchCNFragment) chinese.getChildFragmentManager()
                .findFragmentByTag(DictionarySearchCNFragment.class.getName());

        pickSearchType(search, KTApp.getAppStr(R.string.txt_dictionary_cn_search_by_pinyin));
        DictionaryCNPickWordFragment words = find(search, "ma", DictionaryCNPickWordFragment.class);
        // The tip is only checked for the digit 5, which matches the five characters asserted on
        // the next line.
        assertTrue(((TextView) words.getView().findViewById(R.id.tv_pick_word_tips)).getText().toString().contains("5"));
        assertEquals("妈马吗骂麻", characters(words));
        // Position 1 is the second cell, so out of the five it opens the second character.
        DictionaryCNHanZiDetailFragment ma = open(search, words, 1);
        assertEquals("马", ((TextView) ma.getView().findViewById(R.id.tv_hanzi)).getText().toString());
        assertEquals(1, ((ListView) ma.getView().findViewById(R.id.listview_shiyi)).getAdapter().getCount());

        // The two taps on the left menu back out of the two pages opened above, so the search page
        // shows its own input again before the radical search.
        search.getView().findViewById(R.id.tv_actbar_left_menu).performClick();
        search.getView().findViewById(R.id.tv_actbar_left_menu).performClick();
        KtMoreApp.settle();
        pickSearchType(search, KTApp.getAppStr(R.string.txt_dictionary_cn_search_by_bushou));
        words = find(search, "氵", DictionaryCNPickWordFragment.class);
        assertEquals("河湖海", characters(words));
        DictionaryCNHanZiDetailFragment hu = open(search, words, 1);
        assertEquals("湖", ((TextView) hu.getView().findViewById(R.id.tv_hanzi)).getText().toString());
        // The radical line is the string resource formatted with the radical and the two numbers 9
        // and 12 that the server gives for this character.
        assertEquals(KTApp.getAppStr(R.string.txt_dictionary_cn_bushou, "氵", 9, 12),
                ((TextView) hu.getView().findViewById(R.id.tv_bushou)).getText().toString());
    }

    /** Opens the search-type menu and taps the entry with this name. */
    private static void pickSearchType(DictionarySearchCNFragment search, String name) {
        search.getView().findViewById(R.id.tv_search_type).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = menu.getContentView().findViewById(R.id.listview);
        ListAdapter adapter = options.getAdapter();
        // Each row's view is built afresh to read its label, and the matching one is built again
        // and clicked. If no name matches, nothing is clicked and the assertion below fails.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView row = (TextView) adapter.getView(i, null, options).findViewById(R.id.tv_option);
            if (name.equals(row.getText().toString())) {
                adapter.getView(i, null, options).performClick();
            }
        }
        KtMoreApp.idle();
        // Confirms the menu choice reached the search page's type label.
        assertEquals(name, ((TextView) search.getView().findViewById(R.id.tv_search_type)).getText().toString());
    }

    /** Types the text into the search box, sends it from the keyboard and waits for the page it opens. */
    private static <T extends Fragment> T find(DictionarySearchCNFragment search, String text, Class<T> page)
            throws InterruptedException {
        EditText box = search.getView().findViewById(R.id.input_search_zi);
        box.setText(text);
        // Firing IME_ACTION_SEARCH goes through the box's editor-action listener, the same path as
        // the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        KtMoreApp.settle();
        // The result page is looked up by simple name. cast passes a missing fragment through as
        // null and throws if another type holds the tag.
        return page.cast(search.getChildFragmentManager().findFragmentByTag(page.getSimpleName()));
    }

    /**
     * Concatenates each cell's label in adapter order; for example, the pinyin search above yields
     * "妈马吗骂麻".
     */
    private static String characters(DictionaryCNPickWordFragment words) {
        GridView grid = words.getView().findViewById(R.id.gridView_word);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            all.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_knowledge)).getText());
        }
        return all.toString();
    }

    private static DictionaryCNHanZiDetailFragment open(DictionarySearchCNFragment search,
            DictionaryCNPickWordFragment words, int position) throws InterruptedException {
        GridView grid = words.getView().findViewById(R.id.gridView_word);
        // performItemClick goes through the grid's item click listener, passing the position as
        // both position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        KtMoreApp.settle();
        return (DictionaryCNHanZiDetailFragment) search.getChildFragmentManager()
                .findFragmentByTag(DictionaryCNHanZiDetailFragment.class.getSimpleName());
    }
}
