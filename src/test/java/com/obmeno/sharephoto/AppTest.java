package com.obmeno.sharephoto;

import android.app.Application;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the tests that run the app: each starts on a set-up phone with the backend stand-in
 * (AppDriver.begin) and ends its screens afterwards (AppDriver.closeAll).
 */
public abstract class AppTest {

    protected Application app;

    @Before
    public void beginApp() {
        app = AppDriver.begin();
    }

    @After
    public void endApp() {
        AppDriver.closeAll();
    }
}
