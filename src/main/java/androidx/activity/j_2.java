package androidx.activity;

import com.bratevo.smartbookmark.presentation.activity.MainActivity;

import usecase.UpdateFaviconsUseCase;
import usecase.UseCaseExecutor;

/** Posted shortly after start: fetches in the background the favicons that bookmarks lack. */
public final class j_2 implements Runnable {
    private final MainActivity activity;

    /** The first argument tells which deferred task this is; the main screen posts only this one. */
    public j_2(int task, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UseCaseExecutor.execute(activity.updateFaviconsUseCase, UpdateFaviconsUseCase.Mode.MISSING);
    }
}
