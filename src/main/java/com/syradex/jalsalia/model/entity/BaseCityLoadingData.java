package com.syradex.jalsalia.model.entity;

/**
 * A city-list row whose content is still loading: its status and, once loaded, its data.
 */
public class BaseCityLoadingData {
    public enum LoadingStatus {
        LOADING, SUCCESS, FAILED
    }

    private LoadingStatus status;
    private Object data;

    public LoadingStatus getStatus() {
        return status;
    }

    public void setStatus(LoadingStatus status) {
        this.status = status;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
