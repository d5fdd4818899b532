/*
 * Holds one SoundPool, created lazily, that loads asset sounds under string names and keeps each
 * returned sound id in soundIds. loadSound skips names it already holds. The load listener sets
 * loaded as soon as any load completes.
 */
package app.data.prefs;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用SoundPool 加载音效
 */
public class SoundPoolManager {

    public static SoundPoolManager instance;
    public SoundPool soundPool;
    // 音效是否加载完成
    public boolean loaded = false;
    //用于存放加载音频文件时返回的 soundId
    public Map<String, Integer> soundIds = new HashMap<String, Integer>() ;
    public List<Integer> streamIds = new ArrayList<Integer>();

    //初始化工作，new一个SoundPool
    public SoundPoolManager() {
        // Up to 60 streams at once on the music stream; 7 is this constructor's sample-rate
        // quality argument.
        soundPool = new SoundPool(60, AudioManager.STREAM_MUSIC, 7);
        //音效池加载监听器
        soundPool.setOnLoadCompleteListener(new SoundLoadListener());
    }

    public static SoundPoolManager getInstance() {
        // The lock is taken on every call, not only the first, so creation happens once even under
        // concurrent calls.
        synchronized (SoundPoolManager.class) {
            if (instance == null) {
                instance = new SoundPoolManager();
            }
        }

        return instance;
    }

    public void loadSound(String name, AssetFileDescriptor file) {
        if (soundPool != null) {
            // A name maps to one sound id, so loading a different file under a name already used
            // is ignored.
            if (!soundIds.containsKey(name)) {
                soundIds.put(name, soundPool.load(file.getFileDescriptor(), file.getStartOffset(), file.getLength(), 1));
            }
        }
    }

    /**
     * 设置音效池加载监听
     */
    public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // Set for every completion whatever the status, and never reset, so it means only that
            // at least one load has finished.
            loaded = true;
        }
    }

}
