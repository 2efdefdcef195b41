package cn.ixbetec.party.ui.notebook.events;

import java.io.Serializable;

/**
 * Has no instance fields, so only the type of the object carries meaning.
 */
public class NotebookSavedEvent implements Serializable {

    private static long serialId = 112;
}
