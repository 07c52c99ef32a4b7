package com.klg.jclass.chart.property;

/*
 * This interface is used to save objects to some persistor.
 *
 */

public interface PropertySaveModel
{
    /**
       * Set the source associated with this save instance, such as a JCChart.
       *
       * @param o Source object.
       */

    public void setSource(Object o);
    
    /**
       * Set the default associated with this save instance.
       *
       * @param o Default object.
       */

    public void setDefault(Object o);

    /**
       * This function checks to see if the current object
       * should be persisted to stream on a save.
       * 
       * @param p Persistor.
       * @return True or false.
       */

    public boolean checkProperties(PropertyPersistorModel p);
    
    /**
       * The persistor passed in is the mechanism by which we will save settings.
       *
       * @param p The persistor.
       * @param s The prefix.
       * @param indent The indent level.
       */

    void saveProperties(PropertyPersistorModel p, String s, int indent);
}
