package app.dialog;

/**
 * Describe : 确认/取消选择
 */
public interface ConfirmCancelListener {

    /**
     * 确认
     */
    void onConfirm();

    /**
     * 取消
     */
    void onCancel();

}
