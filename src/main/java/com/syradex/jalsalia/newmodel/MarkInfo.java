/*
 * Score response holding a mark together with its used and frozen amounts.
 */
package com.syradex.jalsalia.newmodel;

public class MarkInfo extends BaseResponse{

	int mark;
	int used_mark;
	int freeze_mark = 0;
	
	public int getMark() {
		return mark;
	}
	public void setMark(int mark) {
		this.mark = mark;
	}
	public int getUsed_mark() {
		return used_mark;
	}
	public void setUsed_mark(int used_mark) {
		this.used_mark = used_mark;
	}
	public int getFreeze_mark() {
		return freeze_mark;
	}
	public void setFreeze_mark(int freeze_mark) {
		this.freeze_mark = freeze_mark;
	}
	
	/**
	 * Subtracts the absolute used and frozen values from the absolute mark and clamps a negative
	 * result to zero. For example, 100, 30 and 80 give -10, which is shown as 0.
	 */
	public int getShowMark(){
		int score = Math.abs(mark)-Math.abs(used_mark)-Math.abs(freeze_mark);
		if(score <= 0){
			score = 0;
		}
		return score;
	}
	
	
}
