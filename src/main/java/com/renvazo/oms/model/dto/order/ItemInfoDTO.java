/*
 * Serializable data holder for descriptive details of an order item, such as name, category, image
 * and link, description, size, color, style, fit and dimension, all kept as plain strings. It has
 * no validation constraints, so every field is optional and stays null until its setter is called.
 * Its Swagger annotations only shape the generated API documentation and do not affect how values
 * are stored.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "ItemInfo", description = "This model contains the item price related information.")
public class ItemInfoDTO implements Serializable {

	/**
	 * Fixed serialization id; changing it makes previously serialized instances fail to
	 * deserialize into this class.
	 */
	private static final long serialVersionUID = 3629191715221923145L;
	
	/**
	 * The description is a "${...}" property placeholder, which the documentation tooling resolves
	 * from a properties source, so the wording lives outside the code. The example value appears
	 * only in the docs.
	 */
	@ApiModelProperty(value = "${ItemInfoDTO.name.ApiModelProperty.value}", name = "name", dataType = "String",required = false, example = "Causal shirt")
	private String name;
	
	@ApiModelProperty(value = "${ItemInfoDTO.categoryid.ApiModelProperty.value}", name = "categoryid", dataType = "String",required = false, example = "MEN CASUALS")
	private String categoryid;
	
	@ApiModelProperty(value = "${ItemInfoDTO.image.ApiModelProperty.value}", name = "image", dataType = "String",required = false, example = "www.amazons3.com/men/casualshirt/33.png")
	private String image;

	@ApiModelProperty(value = "${ItemInfoDTO.link.ApiModelProperty.value}", name = "link", dataType = "String",required = false, example = "www.amazons3.com/men/casualshirt")
	private String link;
	
	/**
	 * allowEmptyValue marks description, and size below, as fields that may be sent empty in the
	 * documented API. Nothing here rejects or trims an empty string.
	 */
	@ApiModelProperty(value = "${ItemInfoDTO.description.ApiModelProperty.value}",allowEmptyValue = true, name = "description", dataType = "String",required = false, example = "It is a slim fit shirt with all sizes")
	private String description;
	
	/**
	 * Multi-valued attributes such as size, color, style and fit are single free-text strings, as
	 * in "Black,White". This class never splits or normalises them.
	 */
	@ApiModelProperty(value = "${ItemInfoDTO.size.ApiModelProperty.value}",allowEmptyValue = true, name = "size", dataType = "String",required = false, example = "LArGE,SMALL")
	private String size;
	
	@ApiModelProperty(value = "${ItemInfoDTO.color.ApiModelProperty.value}", name = "color", dataType = "String",required = false, example = "Black,White")
	private String color;
	
	@ApiModelProperty(value = "${ItemInfoDTO.style.ApiModelProperty.value}", name = "style", dataType = "String",required = false, example = "Slim fit, Casual")
	private String style;
	
	@ApiModelProperty(value = "${ItemInfoDTO.fit.ApiModelProperty.value}", name = "fit", dataType = "String",required = false, example = "Loosely fit,Slim fit")
	private String fit;
	
	@ApiModelProperty(value = "${ItemInfoDTO.dimension.ApiModelProperty.value}", name = "dimension", dataType = "String",required = false, example = "24 x 26 x 36")
	private String dimension;

	/**
	 * Accessors and mutators below are plain reads and writes with no copying or checks, so a
	 * getter returns null for any field never set.
	 */
	public String getName() {
		return name;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getDescription() {
		return description;
	}

	public String getSize() {
		return size;
	}

	public String getColor() {
		return color;
	}

	public String getStyle() {
		return style;
	}

	public String getFit() {
		return fit;
	}

	public String getDimension() {
		return dimension;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setFit(String fit) {
		this.fit = fit;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}
	
	
}
