package com.klg.jclass.chart;

import java.util.List;

/**
 *
 * Static utilities to assist in drawing stacked series
 * or any series that requires working on more than one data series
 * at the same time.
 *
 */

 public class ChartDrawUtil {
     static void calcStackingInfo(double[] posSum,
                 double[] negSum,
                 double[] totalStack,
                 double[][] valStack,
                 int start, int end, List data,
                 boolean percent,
                 double holeValue, MinMax minOverAllData, JCAxis yAxis){

         // Calculates stacking/percentage totals.

         double xvalue, yvalue;
         ChartDataViewSeries series;
         int numData=data.size();

         // iterate over all x values
         for (int i=start;i<=end;i++){
             if (numData==0){
                 // nothing to graph, get out of this for loop...
                 break;
             }

             // reset per x value totals
             posSum[i-start]=0;
             negSum[i-start]=0;

             // iterate over series at each x value
             // to calculate summation at this x value
             if (percent){
                 totalStack[i-start]=0;
                 for (int j=0;j<numData;j++){
                     series=(ChartDataViewSeries)data.get(j);
                     xvalue=series.getX(i);
                     yvalue=series.getY(i);
                     // Holes, and values of zero or less on a logarithmic axis, are left out of
                     // the totals.
                     if (xvalue==holeValue
                             || (yvalue==holeValue)
                             || (yvalue<=0 && yAxis.logarithmic)){
                         continue;
                     }
                     if (percent && series.isIncluded()){
                         totalStack[i-start]+=Math.abs(yvalue);
                     }
                     if (!series.isVisible()){
                         continue;
                     }
                 }
                 // if summed Y totals of included series is 0
                 // avoid division by zero
                 if (totalStack[i-start]==0){
                     totalStack[i-start]=1;
                 }
             }

             // iterate over series at each x value
             // to do stacking
             for (int j=0;j<data.size();j++){
                 series=(ChartDataViewSeries)data.get(j);
                 // Series that are excluded or hidden, and holes, are marked with MAX_VALUE, which
                 // the drawing code skips.
                 if (!series.isIncluded() || !series.isVisible()){
                     valStack[j][i-start]=Double.MAX_VALUE;
                     continue;
                 }
                 xvalue=series.getX(i);
                 yvalue=series.getY(i);
                 if (xvalue==holeValue
                         || (yvalue==holeValue)
                         || (yvalue<=0 && yAxis.logarithmic)){
                     valStack[j][i-start]=Double.MAX_VALUE;
                 } else {
                     if (yvalue<0){
                         negSum[i-start]=negSum[i-start]+Math.min(0, yvalue);
                         valStack[j][i-start]= (percent)
                                 ? negSum[i-start]/totalStack[i-start]*100
                                 : negSum[i-start];
                         if (valStack[j][i-start]>minOverAllData.max){
                         }
                     } else {
                         posSum[i-start]=posSum[i-start]+Math.max(0, yvalue);
                         valStack[j][i-start]= (percent)
                                 ? posSum[i-start]/totalStack[i-start]*100
                                 : posSum[i-start];
                         if (valStack[j][i-start]<minOverAllData.min){
                         }
                     }
                 }
             }
         }
     }
 }
