/*
 * Reads the music files in the music save folder and emits that result as a single item before
 * completing, so each subscription repeats the directory read on the subscribing thread.
 */
package app.handlers;

import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 音频加载订阅
 */
public final class MusicLoadSubscriber implements ObservableOnSubscribe {
    public static final MusicLoadSubscriber INSTANCE = new MusicLoadSubscriber();

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        observableEmitter.onNext(FileUtils.readDirAllMusicFile(Key.SAVE_PATH_MUSIC));
        observableEmitter.onComplete();
    }
}
