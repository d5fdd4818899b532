/*
 * Lists vocabulary words with their meanings and reads a word aloud through Android's
 * TextToSpeech. onCreate creates the speech engine with this fragment as its init listener. onInit
 * sets it to US English, and onDestroy stops and shuts it down. The list view is the inflated
 * layout's root and is wrapped in a LoadingContainer. loadData waits two seconds, builds five
 * WordObj entries, binds them through a QuickAdapter and ends loading, and each row's sound icon
 * passes that row's word to speakText.
 */
package com.vellarex.app.fragment.language;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.fragment.base.BaseLoadingFragment;
import com.vellarex.app.obj.WordObj;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.UIHelper;
import com.evneza.ketang.widget.LoadingContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 单词
 */
@SuppressLint("InflateParams")
public class WordsFragment extends BaseLoadingFragment implements TextToSpeech.OnInitListener {

    private ListView listView;

    private List<WordObj> mWordList;
    private QuickAdapter<WordObj> mAdapter;

    private TextToSpeech mTextToSpeech;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Engine setup finishes asynchronously and is reported through onInit on this fragment;
        // calls to speak before then produce no speech.
        mTextToSpeech = new TextToSpeech(KTApp.getAppInstance(), this);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_listview, null);
        initComponents(root);

        mLoadingContainer = new LoadingContainer(KTApp.getAppInstance());
        mLoadingContainer.setChild(root);

        return mLoadingContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any utterance in progress is stopped first, then shutdown releases the engine; the field
        // keeps the released instance, so it must not be used after this point.
        mTextToSpeech.stop();
        mTextToSpeech.shutdown();
    }

    @Override
    protected void initComponents(View root) {
        // The cast relies on fragment_listview's root itself being a ListView; any other root type
        // throws ClassCastException here.
        listView = (ListView) root;

        View headerView = LayoutInflater.from(KTApp.getAppInstance()).inflate(R.layout.layout_word_list_header, null);
        // The header is added here, before initAdapter calls setAdapter, which platform versions
        // before KitKat require; it also occupies list position 0, shifting item positions by one.
        listView.addHeaderView(headerView);
    }

    private void initAdapter() {
        WordObj wordObj1 = new WordObj();
        wordObj1.word = "be carefull";
        wordObj1.chinese = "小心";
        wordObj1.soundUrl = "";

        WordObj wordObj2 = new WordObj();
        wordObj2.word = "cloudy";
        wordObj2.chinese = "a.多云的、阴天的";
        wordObj2.soundUrl = "";

        WordObj wordObj3 = new WordObj();
        wordObj3.word = "cold";
        wordObj3.chinese = "a.冷的、寒的 n.寒冷；感冒，伤寒";
        wordObj3.soundUrl = "";

        WordObj wordObj4 = new WordObj();
        wordObj4.word = "degree";
        wordObj4.chinese = "n.程度；度数；学位";
        wordObj4.soundUrl = "";

        WordObj wordObj5 = new WordObj();
        wordObj5.word = "fly";
        wordObj5.chinese = "n.飞行；苍蝇；鸟；飞机；";
        wordObj5.soundUrl = "";

        // Test data ...
        mWordList = new ArrayList<WordObj>();
        mWordList.add(wordObj1);
        mWordList.add(wordObj2);
        mWordList.add(wordObj3);
        mWordList.add(wordObj4);
        mWordList.add(wordObj5);
        mAdapter = new QuickAdapter<WordObj>(KTApp.getAppInstance(), R.layout.item_view_word, mWordList) {

            @Override
            protected void convert(BaseAdapterHelper helper, final WordObj item) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same listener serves both icons and tells them apart by view id.
                        switch (v.getId()) {
                            case R.id.img_new_word:

                                break;
                            case R.id.img_sound:
                                speakText(item.word);
                                break;
                        }
                    }
                };

                helper.setText(R.id.tv_word, item.word);
                helper.setText(R.id.tv_mean, item.chinese);
                helper.getView(R.id.img_sound).setOnClickListener(listener);
                helper.getView(R.id.img_new_word).setOnClickListener(listener);
            }
        };
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                initAdapter();
                mLoadingContainer.onLoadingComplete();
            }
        }, 2000);
    }

    @Override
    protected void parseData(int requestCode, Object tag, JSONObject response) {
    }

    private void speakText(String text) {
        // While an utterance is playing, further taps are ignored rather than interrupting it.
        if (mTextToSpeech != null && !mTextToSpeech.isSpeaking()) {
            // 设置音调
            mTextToSpeech.setPitch(0.5f);
            // QUEUE_FLUSH discards anything still queued before this utterance.
            int max = TextToSpeech.QUEUE_FLUSH;
            mTextToSpeech.speak(text, max, null);
        }
    }

    @Override
    public void onInit(int status) {
        // If initialisation fails, no language is set and nothing is shown to the user.
        if (status == TextToSpeech.SUCCESS) {
            int result = mTextToSpeech.setLanguage(Locale.US);
            // Only these two codes trigger the toast; any other return value from setLanguage
            // passes silently.
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                UIHelper.makeToast("数据丢失或不支持", Toast.LENGTH_SHORT);
            }
        }
    }
}
