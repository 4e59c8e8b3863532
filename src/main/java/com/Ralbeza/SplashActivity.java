/*
 * Shows a two-image splash screen and then opens MainActivity. A CountDownTimer drives the switch
 * from image1 to image2 on its ticks and starts MainActivity when it ends. It then finishes the
 * splash, so back navigation does not return to it.
 */
package com.Ralbeza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

public class SplashActivity extends Activity {
	private ImageView image1, image2;
    /**
     * Counts timer ticks; only the values 0 and 1 change the images.
     */
    int tickCount = 0;
    CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.splash1);

            image1 = (ImageView)findViewById(R.id.image1);
        
            image2 = (ImageView)findViewById(R.id.image2);

            image1.setVisibility(View.VISIBLE);
    	    image2.setVisibility(View.INVISIBLE);

            // Shows image1, then image2, then opens MainActivity
            timer = new CountDownTimer(7000, 3000) 
            {
                    public void onTick(long millisUntilFinished) {

                    	if(tickCount==0){
                    		image1.setVisibility(View.VISIBLE);
                    		image2.setVisibility(View.GONE);
                    		}else if(tickCount==1){
                    			// The second tick, one interval in, swaps to image2; later ticks
                    			// leave it shown.
                    			image1.setVisibility(View.GONE);
                        		image2.setVisibility(View.VISIBLE);
                    		}

                    	tickCount++;
                      
                    }
                      public void onFinish() 
						{
                              Intent intent = new Intent(SplashActivity.this,
                            		  MainActivity.class);
                              startActivity(intent);
                              finish();
                        }

            }.start();
    }

    @Override
    protected void onDestroy() {
            // A splash left before its time opens nothing.
            timer.cancel();
            super.onDestroy();
    }

}
