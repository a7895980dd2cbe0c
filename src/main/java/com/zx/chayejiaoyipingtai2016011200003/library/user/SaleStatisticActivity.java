/*
 * Draws a line chart of sales totals. The request object is created in the constructor, and
 * onCreate measures the screen width and then starts the load. onRequestSuccess turns the sales
 * list into axis labels and pixel coordinates for the LineView. X points are spread evenly across
 * the width inside 40-pixel margins, and y points are scaled between the smallest and largest
 * totals.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;
import com.zx.chayejiaoyipingtai2016011200003.base.widget.LineView;
import com.zx.chayejiaoyipingtai2016011200003.entity.Sales;

import unnamed.RequestCallback;
import unnamed.SalesListRequest;

/**
 * 销售数量统计display
 */
public class SaleStatisticActivity extends MyActivity implements RequestCallback {

    private SalesListRequest statisticPresenter;
    private LineView lineView;
    /**
     * Screen width in pixels from the display metrics, used for the x spacing.
     */
    private int screenWidth;

    public SaleStatisticActivity() {
        // Created in the constructor so it already exists when onCreate starts the load.
        statisticPresenter = new SalesListRequest(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sale_statistic_activity);
        lineView = (LineView) this.findViewById(R.id.main_line);

        // 获取屏幕宽度，按像素处理
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        statisticPresenter.loadSales();
    }

    @Override
    public void onRequestSuccess(int resultCode) {
        if (resultCode == 0) {
            int count = statisticPresenter.getSalesList().size();

            if (count > 0) {
                int maxSale = statisticPresenter.getMaxSales().getTotal();
                int minSale = statisticPresenter.getMinSales().getTotal();
                // Four y labels step up from the minimum by a third of the range, using integer
                // division. For a minimum of 10 and a maximum of 100 the step is 30, giving 10,
                // 40, 70, 100.
                int interval = (maxSale - minSale) / 3;
                String[] saleValues = new String[4];
                for (int i = 0; i < 4; i++) {
                    saleValues[i] = String.valueOf(interval * i + minSale);
                }

                String[] dateValues = new String[count];
                for (int i = 0; i < count; i++) {
                    // substring(5) drops the first five characters of each date name, so every
                    // name must have at least five characters.
                    dateValues[i] = statisticPresenter.getSalesList().get(i).getDateName().substring(5);
                }
                lineView.setXlabel(dateValues);
                lineView.setYlabel(saleValues);

                final float OFFSET_X = 40f;
                final float OFFSET_Y = 40f;
                final float QUAR = 1 / 4f;

                // x的坐标
                float distanceX = screenWidth - OFFSET_X * 2;
                // A single point gets zero spacing and sits at the left margin. For a width of
                // 1080 with 5 points, (1080 - 80) / 4 = 250, so x = 40, 290, 540, 790, 1040.
                float eachX = count > 1 ? distanceX / (count - 1) : 0;
                float[] dataX = new float[count];
                for (int i = 0; i < count; i++) {
                    dataX[i] = OFFSET_X + i * eachX;
                }
                float height = lineView.getHeight();

                // y坐标
                float distanceY = height - OFFSET_Y * 2;
                // If all totals are equal, eachY is 0 and every point is drawn at the same height.
                float eachY = maxSale > minSale ? distanceY / (maxSale - minSale) : 0;
                float[] datay = new float[count];
                for (int i = 0; i < count; i++) {
                    // Pixel y grows downward, so the minimum total sits at height - 50 (40 plus a
                    // quarter of 40) and larger totals rise by (total - min) * eachY.
                    datay[i] = height - OFFSET_Y
                            - OFFSET_Y * QUAR - (statisticPresenter.getSalesList().get(i).getTotal() - minSale) * eachY;
                }
                lineView.setDataX(dataX);
                lineView.setDataY(datay);

                lineView.draw();
            }
        }
    }

    /**
     * Failures are ignored, and the chart stays empty.
     */
    @Override
    public void onRequestFailure(String errorMessage, int errorCode) {

    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton imageButton) {
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                onBackPressed();
            }
        });
        return true;
    }


}
