package cn.ixbetec.party.ui.notebook.dialogs;

/**
 * The upload dialog of the notebook's photo pages.
 */
public class UploadNotebookImagesDialog extends UploadImagesDialog {

    public static UploadNotebookImagesDialog newInstance() {
        return new UploadNotebookImagesDialog();
    }

    @Override
    protected String getMessage() {
        return "选择照片，放进笔记本的相册插页";
    }
}
