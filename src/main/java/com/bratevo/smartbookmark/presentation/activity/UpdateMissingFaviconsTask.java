package com.bratevo.smartbookmark.presentation.activity;

import usecase.UpdateFaviconsUseCase;
import usecase.UseCaseExecutor;

/** Posted shortly after start: fetches in the background the favicons that bookmarks lack. */
public final class UpdateMissingFaviconsTask implements Runnable {
    private final MainActivity activity;

    public UpdateMissingFaviconsTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The use case is read from the activity when this runs, so it must be set before the
        // posted task fires.
        UseCaseExecutor.execute(activity.updateFaviconsUseCase, UpdateFaviconsUseCase.Mode.MISSING);
    }
}
