// Stand-in for XUI's IMessageLoader: what a loading dialog offers its callers.
package com.xuexiang.xui.widget.progress.loading;

public interface IMessageLoader {

    boolean isLoading();

    void show();

    void dismiss();
}
