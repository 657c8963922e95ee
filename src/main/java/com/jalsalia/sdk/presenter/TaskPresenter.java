/*
 * Joins BaseTaskPresenter's task callbacks with IPresenter's getView, adding nothing itself.
 */
package com.jalsalia.sdk.presenter;

public abstract class TaskPresenter extends BaseTaskPresenter implements IPresenter {
}
