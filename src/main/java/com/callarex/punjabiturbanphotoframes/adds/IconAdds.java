/*
 * Holds the icon-ads response that Gson deserializes: a version string and a list of Data entries,
 * each with a name, an image address and a package name. The unannotated fields data and version
 * are matched by their own names in the JSON, while Data's fields use the keys given in
 * SerializedName.
 */
package com.callarex.punjabiturbanphotoframes.adds;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IconAdds {

    private List<Data> data;

    private String version;

    public List<Data> getData() { return data; }

    public String getVersion() { return version; }

    public void setData( List<Data> data) { this.data = data; }

    public void setVersion(String version) { this.version = version; }


     public class Data {

        @SerializedName("name")
        private String name;

        @SerializedName("image")
       private String image;

        /**
         * The JSON key package_name is read into this field, which getPackage and setPackage
         * expose.
         */
        @SerializedName("package_name")
        private String package_name;

        public String getImage() { return image; }

        public String getName() { return name; }

        public String getPackage() { return package_name; }

        public void setImage(String image) { this.image = image; }

        public void setName(String name) { this.name = name; }

        public void setPackage(String package_name) { this.package_name = package_name; }

    }

}
