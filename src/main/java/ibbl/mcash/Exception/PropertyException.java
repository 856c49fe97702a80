/*
 * Binding exception whose message names the failing property, prefixed by the bean's class name
 * when a bean is given.
 */
package ibbl.mcash.Exception;

/**
 * An exception related to the setting or retrieving a bean property.
 */
public class PropertyException extends BindingException {

	private static final long serialVersionUID = -1772743876005498590L;
	
	public PropertyException(Object bean, String propertyName) {
		this(bean, propertyName, null);
	}
	public PropertyException(Object bean, String propertyName, Exception cause) {
		// For a bean of class a.B and property name, the message becomes a.B.name; a null bean
		// leaves just name.
		super(bean != null ? bean.getClass().getName() + "." + propertyName : propertyName, cause);
	}
	public PropertyException(String entityPropertyName) {
		this(null, entityPropertyName, null);
	}
	public PropertyException(String entityPropertyName, Exception cause) {
		this(null, entityPropertyName, cause);
	}
	
}
