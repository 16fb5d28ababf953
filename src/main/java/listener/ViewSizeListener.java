/*
 * Callback that receives a view's new width and height together.
 */
package listener;

public interface ViewSizeListener {
    void onSizeChanged(int width, int height);
}
