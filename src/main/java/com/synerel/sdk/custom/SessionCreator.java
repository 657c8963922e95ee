/*
 * Gives static, process-wide access to one SessionManager, SessionController and SessionFlow
 * through a single shared instance. All getters and setters delegate to that instance's
 * SDKBaseCreator methods. The three create methods build plain default objects, each inside a lock
 * on the class.
 */
package com.synerel.sdk.custom;

import com.synerel.sdk.session.control.SessionController;
import com.synerel.sdk.session.control.flow.SessionFlow;
import com.synerel.sdk.session.manager.SessionManager;

public class SessionCreator extends SDKBaseCreator<SessionManager, SessionController, SessionFlow> {

    /**
     * Created when the class loads, so every static method below works on the same non-null
     * instance.
     */
    private static SessionCreator sInstance = new SessionCreator();

    @Override
    protected SessionFlow createDefaultFlow() {
        synchronized (SessionCreator.class) {
            return new SessionFlow();
        }
    }

    @Override
    protected SessionManager createDefaultManager() {
        synchronized (SessionCreator.class) {
            return new SessionManager();
        }
    }

    @Override
    protected SessionController createDefaultController() {
        synchronized (SessionCreator.class) {
            return new SessionController();
        }
    }

    public static final SessionManager getSessionManager() {
        return sInstance.getManager();
    }

    public static final SessionController getSessionController() {
        return sInstance.getController();
    }

    public static final SessionFlow getSessionFlow() {
        return sInstance.getFlow();
    }

    public static void setSessionFlow(SessionFlow customFlow) {
        sInstance.setCustomFlow(customFlow);
    }

    public static void setSessionController(SessionController customController) {
        sInstance.setCustomController(customController);
    }

    public static void setSessionManager(SessionManager customManager) {
        sInstance.setCustomManager(customManager);
    }
}
