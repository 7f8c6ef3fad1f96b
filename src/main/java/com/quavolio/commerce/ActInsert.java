package com.quavolio.commerce;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.databinding.ActInsertBinding;
import app.util.AppLog;

/**
 * Screen with three exits: the goods detail page or home inside ActMain, or a used-goods deep
 * link. onCreate reads the goods number from the launching intent, and the detail button later
 * appends it to the detail URL. onResume asks LoginManager to check the network each time the
 * screen returns to the foreground.
 */
public final class ActInsert extends BaseActivity implements View.OnClickListener {
   /**
    * Set in onCreate from the intent extra and read by the detail click.
    */
   public String goodsNo;
   private ActInsertBinding binding;

   public final String getGoodsNo() {
      return this.goodsNo;
   }

   public final void setGoodsNo(String goodsNo) {
      this.goodsNo = goodsNo;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AppLog.INSTANCE.logStartBanner();
      this.binding = ActInsertBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      this.binding.header.titleText.setText(R.string.insert_title);
      this.binding.detailButton.setOnClickListener(this);
      this.binding.usedButton.setOnClickListener(this);
      this.binding.homeButton.setOnClickListener(this);
      // a missing extra is stored as the text "null"
      this.setGoodsNo(String.valueOf(this.getIntent().getStringExtra(AppConfig.getGoodsNoKey())));
   }

   @Override
   protected void onResume() {
      super.onResume();
      (new LoginManager(this)).ensureNetwork(this, null, null);
   }

   @Override
   public void onClick(View who) {
      // 603979776 = FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
      switch(who.getId()) {
      case R.id.insertDetailButton: {
         // ActMain receives call type choice3 and the detail URL with the goods number appended;
         // for example, goods number 1234 gives getGoodsDetailUrl() + "1234".
         Intent intent = (new Intent(this, ActMain.class)).setFlags(603979776);
         AppConfig.AppConfigImpl config = AppConfig.accessor;
         Intent detailIntent = intent.putExtra(config.getCallTypeKey(), config.getChoice3())
                 .putExtra(config.getWebviewUrlKey(), config.getGoodsDetailUrl() + this.getGoodsNo());
         this.startActivity(detailIntent);
         break;
      }
      case R.id.insertHomeButton: {
         Intent intent = (new Intent(this, ActMain.class)).setFlags(603979776);
         AppConfig.AppConfigImpl config = AppConfig.accessor;
         // Home passes only call type choice4, with no URL extra.
         Intent homeIntent = intent.putExtra(config.getCallTypeKey(), config.getChoice4());
         this.startActivity(homeIntent);
         break;
      }
      case R.id.insertUsedButton: {
         Intent intent = (new Intent("android.intent.action.VIEW", Uri.parse("shopapp://used"))).setFlags(603979776);
         this.startActivity(intent);
         break;
      }
      // Clicks from any other view are ignored.
      default:
         break;
      }

   }
}
