package listener;

/**
 * Marker type accepted by LockView.setOnStyleOperationListener, which ignores it.
 */
public interface StyleOperationListener {
}
