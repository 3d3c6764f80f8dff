/*
 * Holds one list entry: a numeric id that the screens switch on, a string resource id for its
 * label, a selection flag the adapters draw, and a preview bitmap that stays null until it is set.
 */
package krim.portrait.face.art.adapter;

import android.graphics.Bitmap;

public class EffectContainer {

	private int label;
	private int effectId;
	private boolean isSelected;
	private Bitmap preview;
	


	/**
	 * Takes the id first and the label resource second.
	 */
	public EffectContainer( final int effectId, final int label) {
		this.label = label;
		this.effectId = effectId;
		

	}

	public int getLabel() {
		return label;
	}
	public void setLabel(int label) {
		this.label = label;
	}
	public int getEffectId() {
		return this.effectId;
	}
	public void setEffectId(final int nEffectId) {
		this.effectId = nEffectId;
	}

	public Bitmap getPreview() {
		return preview;
	}
	public void setPreview(final Bitmap preview) {
		this.preview = preview;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(final boolean isSelected) {
		this.isSelected = isSelected;
	}




}
