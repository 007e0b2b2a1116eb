/*
 * Pie-chart highlighter that uses the incoming x value directly as the index of a slice in the
 * chart's data set, rather than searching for the closest point.
 */
package com.account.book.quanzi.personal.statistics.piechart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.PieRadarHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * 饼图高亮：按扇形索引直接生成Highlight
 */
public class MyPieHighlighter extends PieRadarHighlighter<MyPieChart> {

    public MyPieHighlighter(MyPieChart chart) {
        super(chart);
    }

    /**
     * 返回与给定扇形索引对应的Highlight对象
     *
     * @param xValue  扇形索引
     * @param xPixels 点击位置的x像素
     * @param yPixels 点击位置的y像素
     * @return 对应的Highlight
     */
    @Override
    protected Highlight getClosestHighlight(int xValue, float xPixels, float yPixels) {
        //获取图表的数据集
        IPieDataSet iPieDataSet = mChart.getData().getDataSet();
        //获取索引对应的数据
        Entry entry = iPieDataSet.getEntryForIndex(xValue);
        // The data set index is fixed at 0 because pie data holds one data set; the y value is the
        // slice entry's own value.
        return new Highlight(xValue, entry.getY(), xPixels, yPixels, 0, iPieDataSet.getAxisDependency());
    }
}
