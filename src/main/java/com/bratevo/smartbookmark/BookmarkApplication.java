package com.bratevo.smartbookmark;

import android.app.Application;

import di.DaggerUseCaseComponent;

public class BookmarkApplication extends Application {
    /** Built before any activity is created; activities take their use cases from it. */
    public DaggerUseCaseComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        // One component, and so one ItemDatabase, for the whole process, shared by every use case
        // it provides.
        component = new DaggerUseCaseComponent(this);
    }
}
