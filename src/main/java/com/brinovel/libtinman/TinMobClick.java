/*
 * Static wrapper that sends analytics events and game-economy records to UMGameAgent, and opens
 * the feedback screen through FeedbackAgent. setContext has to run before the other calls. It
 * stores the context that every event, begin/end and exit call passes along, starts the agent, and
 * builds the feedback agent that showFeedback uses. The level, pay, buy, use and bonus methods
 * forward their arguments directly and do not use the stored context.
 */
package com.brinovel.libtinman;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.fb.FeedbackAgent;

public class TinMobClick
{
      /**
       * Shared by all event methods; stays null until setContext, so any event call made earlier
       * passes null to the agent.
       */
      private static Context mContext = null;
      private static FeedbackAgent mAgent = null;
      
      public static void setContext( Context context)
      {
    	  mContext = context;
    	  UMGameAgent.init(mContext);
    	  
    	  // The feedback agent is created and synced once per setContext call; showFeedback
    	  // dereferences mAgent, so calling it before setContext throws a NullPointerException.
    	  mAgent = new FeedbackAgent(mContext);
          mAgent.sync();
      }

      public static void event(String eventId)
      {
    	  UMGameAgent.onEvent(mContext, eventId);
      }
      
      public static void eventWithLabel(String eventId, String label)
      {
    	  UMGameAgent.onEvent(mContext, eventId, label);
      }
      
      public static void beginEvent(String eventId)
      {
    	  UMGameAgent.onEventBegin(mContext, eventId);
      }
      
      public static void beginEventWithLabel(String eventId, String label)
      {
    	  UMGameAgent.onEventBegin(mContext, eventId, label);
      }
      
      public static void endEvent(String eventId)
      {
    	  UMGameAgent.onEventEnd(mContext, eventId);
      }
      
      public static void endEventWithLabel(String eventId, String label)
      {
    	  UMGameAgent.onEventEnd(mContext, eventId, label);
      }
      
      /**
       * Sends the stored context to onKillProcess so the agent can finish its session work when
       * the process ends.
       */
      public static void exitAnalytics()
      {
    	  UMGameAgent.onKillProcess(mContext);
      }
      
      public static void showFeedback()
      {
    	  mAgent.startFeedbackActivity();
      }
      
/////////////////////Game Agent for analytics////////////////////////  
      public static void startLevel(String level)
      {
    	  UMGameAgent.startLevel(level);
      }
      
      public static void failLevel(String level)
      {
    	  UMGameAgent.failLevel(level);
      }
      
      public static void finishLevel(String level)
      {
    	  UMGameAgent.finishLevel(level);
      }
      
      /**
       * Both pay overloads pass source through unchanged; this one records money paid and coin
       * received, the other records an item with its amount and unit price.
       */
      public static void pay(double money , double coin, int source )
      {
    	  UMGameAgent.pay(money, coin, source);
      }
      
      public static void pay(double money , String item, int amount, double price, int source)
      {
    	  UMGameAgent.pay(money, item, amount, price, source);
      }
      
      public static void buy(String item , int amount, double price)
      {
    	  UMGameAgent.buy(item, amount, price);
      }
      
      public static void use( String item, int amount, double price)
      {
    	  UMGameAgent.use( item, amount, price);
      }
      
      public static void bonus(double coin , int source)
      {
    	  UMGameAgent.bonus(coin, source);
      }
}
