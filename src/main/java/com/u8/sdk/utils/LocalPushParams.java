/*
 * Holds the values for one local push notification as plain fields, each with its own setter and
 * getter. Values are stored exactly as given, with no parsing or range checks, so nothing here
 * gives startTime, startdata or the repeating numbers any meaning. Fields that are never set read
 * back as null for strings and 0 for ints.
 */
package com.u8.sdk.utils;

public class LocalPushParams {
		 /**
		  * Every field is private and can be reached only through the accessor pair below.
		  */
		 private String ticker;
	        private String title;
	        private String content;
	        /**
	         * Kept as a raw string and never parsed here, as is startdata.
	         */
	        private String startTime;

	        private String startdata;
	        /**
	         * These four ints can hold any value, including negatives; whatever reads them decides
	         * what they mean.
	         */
	        private int repeatingInterval;
	        private int repeatingUnit;
	        private int repeatingNum;
	        private int specialDay;
	        
	        /**
	         * Setter and getter names use mixed casing (Setticker, setTitle, setcontent), so
	         * callers must use each exact name.
	         */
	        public void Setticker(String ticker)
	        {
	            this.ticker = ticker;
	        }
	        
	        public void SetspecialDay(int specialDay)
	        {
	            this.specialDay = specialDay;
	        }
	        
	        public void setTitle(String title)
	        {
	            this.title = title;
	        }
	        
	        public void setcontent(String content)
	        {
	            this.content = content;
	        }
	        
	        public void SetstartTime(String startTime)
	        {
	            this.startTime = startTime;
	        }
	        
	        public void Setstartdata(String startdata)
	        {
	            this.startdata = startdata;
	        }
	        
	        public void SetrepeatingInterval(int repeatingInterval)
	        {
	            this.repeatingInterval = repeatingInterval;
	        }
	        
	        public void SetrepeatingUnit(int repeatingUnit)
	        {
	            this.repeatingUnit = repeatingUnit;
	        }
	        
	        public void SetrepeatingNum(int repeatingNum)
	        {
	            this.repeatingNum = repeatingNum;
	        }
	        
	        /**
	         * Getters return the stored reference as is, with no defaulting.
	         */
	        public String getticker()
	        {
	            return this.ticker;
	        }
	        
	        public int getspecialDay()
	        {
	            return this.specialDay;
	        }
	        
	        public String getTitle()
	        {
	            return this.title;
	        }
	        
	        public String getcontent()
	        {
	            return this.content;
	        }
	        
	        public String getstartTime()
	        {
	            return this.startTime;
	        }
	        
	        public String getstartdata()
	        {
	            return this.startdata;
	        }
	        
	        public int getrepeatingInterval()
	        {
	            return this.repeatingInterval;
	        }
	        
	        public int getrepeatingUnit()
	        {
	            return this.repeatingUnit;
	        }
	        
	        public int getrepeatingNum()
	        {
	            return this.repeatingNum;
	        }
}
