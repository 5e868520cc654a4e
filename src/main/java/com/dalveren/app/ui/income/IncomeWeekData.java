package com.dalveren.app.ui.income;

/**
 * One week of the income screen as its start and end in epoch seconds; -1/-1 stands for all
 * weeks. The week picker posts the picked one on the UI bus.
 */
public class IncomeWeekData {
    public final int start;
    public final int end;

    public IncomeWeekData(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
