package cn.ixbetec.party.ui.notebook.beans;

import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;

import java.io.Serializable;

/**
 * Pairs a simple template with a selected flag that CoverTemplatesAdapter reads directly through
 * these public fields.
 */
public class TemplateItem implements Serializable {
    private static long serialId = 10;

    public TFOSimpleTemplate template;
    public boolean selected = false;
}
