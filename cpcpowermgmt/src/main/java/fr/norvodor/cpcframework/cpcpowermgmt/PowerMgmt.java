/*
 * Defines the generic API for switching a peripheral's power and reading back its power state. A
 * peripheral is identified by four empty marker interfaces for type, manufacturer, model and
 * interface. Platform subclasses implement these interfaces with their own enums. The static
 * context is shared by every subclass and instance, so whichever constructor assigns it last
 * decides the context all later calls use.
 */
package fr.norvodor.cpcframework.cpcpowermgmt;

import android.content.Context;

/**
 * The marker interfaces carry no members, so platform enums can pass through this API unchanged.
 * Implementations cast them back to their own enum types, so a value from another platform fails
 * with a ClassCastException.
 */
public abstract class PowerMgmt
{
	// ----------------------------------------------------------------------------------------
	// Variables
	// ----------------------------------------------------------------------------------------
	protected static Context sContext = null;

	// ----------------------------------------------------------------------------------------
	// Public methods
	// ----------------------------------------------------------------------------------------

	/**
	 * Set power to a specific peripheral
	 */
	public abstract void setPower(PeripheralTypes peripheralType, Manufacturers manufacturer, Models model, Interfaces interface_, boolean state);

	/**
	 * Return power state for a specific peripheral
	 */
	public abstract boolean getPower(PeripheralTypes peripheralType, Manufacturers manufacturer, Models model, Interfaces interface_);

	// ----------------------------------------------------------------------------------------
	// Peripheral types
	// ----------------------------------------------------------------------------------------
	public interface PeripheralTypes
	{
	};

	// ----------------------------------------------------------------------------------------
	// Interface types
	// ----------------------------------------------------------------------------------------
	public interface Interfaces
	{
	};

	// ----------------------------------------------------------------------------------------
	// Brands
	// ----------------------------------------------------------------------------------------
	public interface Manufacturers
	{
	};

	// ----------------------------------------------------------------------------------------
	// Models
	// ----------------------------------------------------------------------------------------
	public interface Models
	{
	};

};
