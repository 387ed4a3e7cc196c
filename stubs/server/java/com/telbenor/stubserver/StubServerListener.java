/*
 * Starts the stand-in server (StubServer) once when the test run starts; named in pom.xml as
 * surefire's JUnit listener.
 */
package com.telbenor.stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.start();
    }
}
