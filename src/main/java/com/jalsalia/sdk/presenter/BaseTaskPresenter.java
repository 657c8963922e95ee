/*
 * Base for presenters that run work through a TaskHandler created with the presenter itself as
 * listener. asyncTask runs onConnection in the background and the other callbacks later on the UI
 * thread. Every callback does nothing by default, so subclasses override only the ones they need.
 */
package com.jalsalia.sdk.presenter;

import bolts.Task;

public abstract class BaseTaskPresenter implements OnTaskHandlerListener {

    private TaskHandler taskHandler;

    public BaseTaskPresenter(){
        taskHandler = new TaskHandler(this);
    }

    protected Task<Object>.TaskCompletionSource asyncTask(final int action, Object... params){
        return taskHandler.asyncTask(action, params);
    }

    /**
     * 取消任务
     */
    public boolean cancelTask(Task<Object>.TaskCompletionSource taskCompletionSource) {
        return taskHandler.cancelTask(taskCompletionSource);
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        // With this default the background step yields null, so onProcessData receives null as its
        // data.
        return null;
    }

    @Override
    public void onCancel(int action, Object... params) {

    }

    @Override
    public void onProcessData(int action, Object object, Object... params) throws Exception {

    }

    @Override
    public void onException(int action, Exception e, Object... params) {

    }
}
